/*
 * Checks the Java wrapper against the native library and against fixed frames. User registration
 * must be split into one packet per '#'-separated hex piece that the DLL writes. A received event
 * and a template frame must be parsed into their objects, and the CPF, hex and checksum helpers
 * must give known values. Frames built here open with 0x02 and close with 0x03.
 */
package lorvirel.java.wrapper;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.sun.jna.ptr.IntByReference;

import lorvirel.java.pojo.RwDigital;
import lorvirel.java.pojo.RwEvento;
import lorvirel.java.pojo.RwRestricao;
import lorvirel.java.structs.RWDiaSemana;
import lorvirel.java.structs.RWPacoteComunicacao;
import lorvirel.java.structs.RwPacoteRecepcao;

class LorviRel_WrapperTest {

    @Test
    void cadastrarUsuarioGivesOnePacketPerPiece() {
        RwDigital digital = new RwDigital();
        digital.setTemplate1("AAA1 ");
        digital.setTemplate2("BBB2");
        String digitais = RwRestricao.getDigitais(List.of(digital, digital));
        String faixas = RwRestricao.getFaixa(RWDiaSemana.SEGUNDA, 6, 0, 22, 0);
        String periodo = RwRestricao.getPeriodo(1, 1, 2026, 31, 12, 2026);
        List<RWPacoteComunicacao> pacotes = new ArrayList<>();

        int ret = LorviRel_Wrapper.RWCadastrarUsuario("Fulano", "00000000398", "0000000000", 398, faixas, periodo, 0,
                digitais, pacotes);

        // Calls the DLL directly with the same inputs, into a buffer of TAM_CADASTRAR bytes, to
        // get the text the wrapper splits.
        byte[] texto = new byte[LorviRel_Wrapper.TAM_CADASTRAR];
        LorviRel_Wrapper.getDLL_Instance().RWCadastrarUsuario("Fulano", "00000000398", "0000000000", 398, faixas,
                periodo, 0, digitais, texto, new IntByReference(texto.length));
        // trim drops the unused zero bytes after the text; each '#'-separated piece is one packet
        // written in hex.
        String[] pecas = new String(texto).trim().split("#");
        assertEquals(LorviRel_Wrapper.SUCESSO, ret);
        assertEquals(3, pecas.length);
        assertEquals(pecas.length, pacotes.size());
        for (int i = 0; i < pecas.length; i++) {
            // Each wrapper packet must equal its hex piece decoded, in the same order.
            assertArrayEquals(LorviRel_Wrapper.convertToByteCA(pecas[i]), pacotes.get(i).getBytes());
        }

        List<RWPacoteComunicacao> ficha = new ArrayList<>();
        // An empty sheet still returns SUCESSO and produces no packets.
        assertEquals(LorviRel_Wrapper.SUCESSO, LorviRel_Wrapper.RWImprimir("", ficha));
        assertTrue(ficha.isEmpty());
    }

    @Test
    void eventoRecebidoFillsTheEvent() {
        byte[] record = {0, 7, 0, 0, 0, 1, (byte) 0x8E, 12, 11, 26, 8, 30, 15, 4, 0, 1};
        // The record starts at index 3, after 0x02 and two header bytes; the byte before the
        // closing 0x03 is left at zero.
        byte[] pacote = new byte[record.length + 5];
        pacote[0] = 0x02;
        pacote[1] = (byte) 0xF0;
        pacote[2] = 1;
        System.arraycopy(record, 0, pacote, 3, record.length);
        pacote[pacote.length - 1] = 0x03;
        RwEvento evento = new RwEvento();

        assertEquals(LorviRel_Wrapper.SUCESSO, LorviRel_Wrapper.RWTratarEventoRecebido(new RwPacoteRecepcao(pacote), evento, 0));

        assertEquals(7, evento.getPosicao());
        assertEquals("00000000398", evento.getCpf());
        assertEquals(12, evento.getDia());
        assertEquals(11, evento.getMes());
        assertEquals(2026, evento.getAno());
        assertEquals(8, evento.getHora());
        assertEquals(30, evento.getMin());
        assertEquals(15, evento.getSeg());
        assertEquals(4, evento.getOcorrencia());
        assertTrue(evento.isEntrada());

        // Record index 14 sits at frame index 3 + 14; setting it to 1 turns the event into an
        // exit.
        pacote[3 + 14] = 1;
        LorviRel_Wrapper.RWTratarEventoRecebido(new RwPacoteRecepcao(pacote), evento, 0);
        assertFalse(evento.isEntrada());
    }

    @Test
    void templatesEndWhereTheFramesDataEnds() {
        byte[] texto = "TPLX1$TPLX2".getBytes();
        byte[] pacote = new byte[texto.length + 4];
        pacote[0] = 0x02;
        pacote[1] = 0x79;
        // The checksum starts at the command byte 0x79, and every text byte is XORed into it.
        pacote[pacote.length - 2] = 0x79;
        for (int i = 0; i < texto.length; i++) {
            pacote[2 + i] = texto[i];
            pacote[pacote.length - 2] ^= texto[i];
        }
        pacote[pacote.length - 1] = 0x03;
        StringBuilder template1 = new StringBuilder(), template2 = new StringBuilder();

        assertEquals(LorviRel_Wrapper.SUCESSO, LorviRel_Wrapper.RWTratarTemplate(pacote, template1, template2));

        // This frame's checksum is the character '^', and the templates below must still leave it
        // out, ending where the text ends.
        assertEquals('^', pacote[pacote.length - 2]);
        assertEquals("TPLX1", template1.toString().trim());
        assertEquals("TPLX2", template2.toString().trim());
    }

    @Test
    void cpfIsReadFromFiveUnsignedBytes() {
        // The five bytes are read big-endian: a 1 in the fourth gives 1 × 256 = 256, padded to
        // eleven digits.
        assertEquals("00000000256", LorviRel_Wrapper.getCpf(new int[] {0, 0, 0, 1, 0}));
        // 0xDF and 0xDC are negative as Java bytes; prepare turns the five bytes into the unsigned
        // ints that getCpf reads, giving 12345678900.
        assertEquals("12345678900", LorviRel_Wrapper.getCpf(LorviRel_Wrapper.prepare(
                new byte[] {0x02, (byte) 0xDF, (byte) 0xDC, 0x1C, 0x34}, 5)));
    }

    @Test
    void byteAndHexHelpers() {
        // Surrounding spaces are ignored, and hex digits of either case are accepted.
        assertArrayEquals(new byte[] {0x0A, 0x1B, (byte) 0xFF}, LorviRel_Wrapper.convertToByteCA(" 0a1BFF "));
        // A negative byte still gives two uppercase digits rather than a sign-extended string.
        assertEquals("FF", LorviRel_Wrapper.toHexa((byte) -1));
        assertEquals("8E", LorviRel_Wrapper.toHexa((byte) 0x8E));
        // The expected 0x77 is the XOR of 0x11, 0x22 and 0x44 alone, so 0x02, 0x70 and 0x01 at the
        // front and the closing 0x7F are left out.
        assertEquals(0x11 ^ 0x22 ^ 0x44, LorviRel_Wrapper.checkSum(new byte[] {0x02, 0x70, 0x01, 0x11, 0x22, 0x44, 0x7F}, 7));
    }
}
