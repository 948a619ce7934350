/*
 * Checks the findByIdentificador lookups of the app's enums, and the turnstile code lookups of
 * RwType and RwDedo, including codes that have no constant.
 */
package br.com.allavio.api.gym;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import lorvirel.java.pojo.RwDedo;
import lorvirel.java.pojo.RwType;

class LookupTest {

    @Test
    void findByIdentificadorHitsGapsAndNull() {
        assertEquals(ConfigName.PORTA_API_CONTROL_ID, ConfigName.findByIdentificador(85));
        // A code that falls between used identifiers, such as 2 here, gives null rather than an
        // exception. A null code gives null as well.
        assertNull(ConfigName.findByIdentificador(2));
        assertNull(ConfigName.findByIdentificador(null));
        assertEquals(TextoVisorCatraca.DIAS_RESTANTES, TextoVisorCatraca.findByIdentificador(3));
        assertNull(TextoVisorCatraca.findByIdentificador(2));
        assertEquals(SyncResource.CLIENTE, SyncResource.findByIdentificador(1));
        assertEquals(CatracasModelos.RWTECH_GYM_STYLE, CatracasModelos.findByIdentificador(2));
        assertEquals(LeitoresModelos.FUTRONIC, LeitoresModelos.findByIdentificador(5));
        assertEquals(ImpressorasModelos.TELLEVIA_DR700_ETH, ImpressorasModelos.findByIdentificador(1));
        assertEquals(IdentificacaoCliente.PROXIMIDADE, IdentificacaoCliente.findByIdentificador(6));
        assertNull(IdentificacaoCliente.findByIdentificador(7));
    }

    @Test
    void turnstileTypesByCodeByteAndOrdinal() {
        // getTipo has both a byte form and an int form. 0xF6 cast to byte is -10, so the byte form
        // has to match on the byte's value.
        assertEquals(RwType.LIBERAR_ACESSO, RwType.getTipo((byte) 0xF6));
        assertEquals(RwType.CONFIGURAR_CATRACA, RwType.getTipo(0x50));
        assertNull(RwType.getTipo((byte) 0x01));
        assertEquals(RwType.EXCLUSAO_USUARIO, RwType.getTipoByOrdinal(6));
        // Unlike getTipo, an ordinal out of range such as -1 gives DESCONHECIDO instead of null.
        assertEquals(RwType.DESCONHECIDO, RwType.getTipoByOrdinal(-1));
        assertEquals(RwDedo.MINIMO_ESQUERDO, RwDedo.getTipo(9));
        assertNull(RwDedo.getTipo(10));
    }
}
