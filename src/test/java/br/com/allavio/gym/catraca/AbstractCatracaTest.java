/*
 * Checks the shared turnstile base through an empty subclass: the message setters and their
 * defaults, the wiring of observable fields by numeric id, and the optional UI and failure
 * callbacks. The closures that collectInto builds add each argument they get to a list.
 */
package br.com.allavio.gym.catraca;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import br.com.allavio.gym.tools.ObservableBoolean;
import br.com.allavio.gym.tools.ObservableString;
import groovy.lang.Closure;

class AbstractCatracaTest {

    /**
     * An empty body compiles here, so AbstractCatraca leaves no abstract method to implement.
     */
    static class Catraca extends AbstractCatraca {
    }

    private static Closure<Object> collectInto(List<Object> calls) {
        return new Closure<Object>(null) {
            public Object doCall(Object arg) {
                calls.add(arg);
                return null;
            }
        };
    }

    @Test
    void emptyMessagesFallBackToTheirDefaults() {
        Catraca catraca = new Catraca();

        // Null and the empty string both count as unset. The entry and exit ok messages then fall
        // back to ACESSO LIBERADO, and the denied message falls back to ACESSO NEGADO.
        catraca.setMessageOkToEnter(null);
        catraca.setMessageOkToLeave("");
        catraca.setMessageNotOkToEnter(null);
        assertEquals("ACESSO LIBERADO", catraca.mensagemEntradaLiberada);
        assertEquals("ACESSO LIBERADO", catraca.mensagemSaidaLiberada);
        assertEquals("ACESSO NEGADO", catraca.mensagemEntradaBloqueada);

        catraca.setMessageOkToEnter("BEM VINDO");
        catraca.setMessageNotOkToEnter("PROCURE A RECEPCAO");
        assertEquals("BEM VINDO", catraca.mensagemEntradaLiberada);
        assertEquals("PROCURE A RECEPCAO", catraca.mensagemEntradaBloqueada);
    }

    @Test
    void observablesAreWiredById() {
        Catraca catraca = new Catraca();
        ObservableString cartao = new ObservableString(null);
        ObservableString senha = new ObservableString(null);
        ObservableString digital = new ObservableString(null);
        ObservableBoolean iniciou = new ObservableBoolean(false);

        catraca.setObservableProperty(cartao, 1);
        catraca.setObservableProperty(senha, 2);
        catraca.setObservableProperty(digital, 3);
        catraca.setObservableProperty(iniciou, 4);
        // An id with no matching field, 5 here, must be ignored without an exception and must
        // change none of the four wired fields.
        catraca.setObservableProperty(new ObservableString(null), 5);

        assertSame(cartao, catraca.observableLeituraCartao);
        assertSame(senha, catraca.observableLeituraSenha);
        assertSame(digital, catraca.observableLeituraDigital);
        assertSame(iniciou, catraca.observableBooleanStatusIniciou);
    }

    @Test
    void uiAndFailureCallbacksAreCalled() {
        Catraca catraca = new Catraca();
        List<Object> ui = new ArrayList<>();
        List<Object> falhas = new ArrayList<>();
        // With no callback set, these calls must do nothing and must not throw. The later list
        // contents show that they are not replayed once a callback is set.
        catraca.writeToUi("sem callback");
        catraca.onComunicacaoErrorMessage("sem callback");

        catraca.setUiStatusMessageCallback(collectInto(ui));
        catraca.setOnComunicacaoCatracaFalhouCallback(collectInto(falhas));
        catraca.writeToUi("Catraca conectada");
        catraca.onComunicacaoErrorMessage("Sem resposta");

        assertEquals(List.of("Catraca conectada"), ui);
        assertEquals(List.of("Sem resposta"), falhas);
        // Setting the failure callback leaves the success callback unset.
        assertNull(catraca.onComunicacaoCatracaSucessoCallback);
    }
}
