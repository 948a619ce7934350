/*
 * Checks that UTIL's calls return 1 on success and write their text results into the char array
 * the caller passes in, and that a call that does not return 1 leaves that array as it was.
 */
package br.com.tellevia.jna;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class UTILTest {

    /**
     * A fresh char[64] is all NUL chars, and String.trim drops every char up to ' ', so "COM3"
     * followed by 60 NULs comes back as "COM3".
     */
    private static String text(char[] chars) {
        return new String(chars).trim();
    }

    @Test
    void registryValueComesBackIntoTheCallersArray() {
        assertEquals(1, UTIL.regAlteraValorChave("DR700", "Porta", "COM3"));
        char[] valor = new char[64];

        assertEquals(1, UTIL.regRetornaValorChave("DR700", "Porta", valor));

        assertEquals("COM3", text(valor));
    }

    @Test
    void keyNeverSetLeavesTheArrayUntouched() {
        char[] valor = "antes".toCharArray();

        assertNotEquals(1, UTIL.regRetornaValorChave("DR700", "Nunca", valor));
        assertNotEquals(1, UTIL.eXML_RetornarValor("Nunca", valor));

        // Compared without trimming, so all five chars must be unchanged.
        assertEquals("antes", new String(valor));
    }

    @Test
    void versionAndReceivedDataAreCopied() {
        char[] versao = new char[64];
        assertEquals(1, UTIL.eVerificarVersaoDLL(versao));
        assertTrue(text(versao).length() > 0);

        // The 4 is the length of "1B40".
        assertEquals(1, UTIL.comEnviarDados("1B40", 4));
        char[] recebido = new char[16];
        Arrays.fill(recebido, ' ');
        assertEquals(1, UTIL.comReceberDados(recebido));
        assertEquals("1B40", text(recebido));
    }
}
