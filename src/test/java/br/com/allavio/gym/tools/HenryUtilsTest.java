/*
 * Checks the command framing, password length rule and hex formatting of HenryUtils.
 */
package br.com.allavio.gym.tools;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class HenryUtilsTest {

    @Test
    void commandIsFramedWithLengthAndChecksum() {
        String comando = "01+REON+00+1]5]Bem vindo}0";
        // The expected checksum starts from the low length byte and XORs in every command char. It
        // must match the frame's second-to-last char.
        char lo = (char) comando.length();
        char cksum = lo;
        for (char c : comando.toCharArray()) {
            cksum ^= c;
        }

        char[] frame = HenryUtils.processarComando(comando);

        // The frame adds five chars around the command: 0x02 and the low and high length bytes
        // before it, then the checksum and 0x03 after it.
        assertEquals(comando.length() + 5, frame.length);
        assertArrayEquals(new char[] {0x02, lo, 0}, java.util.Arrays.copyOf(frame, 3));
        assertEquals(comando, new String(frame, 3, comando.length()));
        assertEquals(cksum, frame[frame.length - 2]);
        assertEquals(0x03, frame[frame.length - 1]);
    }

    @Test
    void lengthAbove255UsesTheHighByte() {
        char[] frame = HenryUtils.processarComando("x".repeat(300));

        // 300 is 1 × 256 + 44, so the low length byte is 44 and the high byte is 1.
        assertEquals(300 % 256, frame[1]);
        assertEquals(1, frame[2]);
    }

    @Test
    void passwordHasOneToEightCharacters() {
        assertFalse(HenryUtils.senhaValida(null));
        assertFalse(HenryUtils.senhaValida(""));
        assertTrue(HenryUtils.senhaValida("1"));
        assertTrue(HenryUtils.senhaValida("12345678"));
        assertFalse(HenryUtils.senhaValida("123456789"));
    }

    @Test
    void hexFormatPadsSingleDigits() {
        // Each char becomes two upper-case hex digits and a space, so the newline is padded to 0A.
        assertEquals("0A 41 FF ", HenryUtils.stringHexFormat("\nA\u00ff"));
    }
}
