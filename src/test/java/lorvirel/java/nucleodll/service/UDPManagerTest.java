/*
 * Plays the turnstile with a loopback DatagramSocket. Before the receiver starts, the static
 * addresses of UDPManagerIn are pointed at that socket and at a free port, and an observer is
 * registered that queues each decoded packet. Outgoing tests call UDPManagerOut, read the datagram
 * and compare it byte for byte with the packet LorviRel_Wrapper builds for the same command.
 * Incoming tests send framed replies and read what was published. The socket, the static port
 * fields, UDPManagerOut's list and index fields and the received queue are shared by all tests.
 */
package lorvirel.java.nucleodll.service;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import br.com.allavio.gym.tools.ObservablePacoteGymStyle;
import lorvirel.java.pojo.RwDigital;
import lorvirel.java.pojo.RwRestricao;
import lorvirel.java.pojo.RwType;
import lorvirel.java.structs.RWDiaSemana;
import lorvirel.java.structs.RWPacoteComunicacao;
import lorvirel.java.structs.RwPacoteRecepcao;
import lorvirel.java.wrapper.LorviRel_Wrapper;

/**
 * The driver against a turnstile played by a DatagramSocket on loopback.
 */
class UDPManagerTest {

    static DatagramSocket turnstile;
    /**
     * Filled by the observer registered in start() with each packet the receiver publishes.
     */
    static final BlockingQueue<RwPacoteRecepcao> received = new LinkedBlockingQueue<>();

    @BeforeAll
    static void start() throws Exception {
        // A socket bound to port 0 and closed at once yields a free port for PORTA_NUCLEO, the
        // port that reply() sends to.
        try (DatagramSocket free = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            UDPManagerIn.PORTA_NUCLEO = free.getLocalPort();
        }
        turnstile = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        // Makes receive() throw SocketTimeoutException after five seconds instead of blocking a
        // test forever when nothing is sent.
        turnstile.setSoTimeout(5000);
        UDPManagerIn.PORTA_DISPOSITIVO = turnstile.getLocalPort();
        UDPManagerIn.IP = "127.0.0.1";
        // The observer is added before the receiver starts, so the packet decoded from the first
        // reply already reaches the queue; the notify argument is ignored and the value is read
        // from the observable itself.
        UDPManagerIn.observablePacote.addObserver((o, arg) -> received.add(((ObservablePacoteGymStyle) o).getValue()));
        new UDPManagerIn().start();
    }

    @AfterAll
    static void stop() {
        turnstile.close();
    }

    private static byte[] receive() throws Exception {
        DatagramPacket packet = new DatagramPacket(new byte[4096], 4096);
        turnstile.receive(packet);
        // Cuts the 4096-byte buffer down to the datagram's length, so array comparisons see only
        // the bytes that were sent.
        return Arrays.copyOf(packet.getData(), packet.getLength());
    }

    private static void reply(int... data) throws Exception {
        // Frame layout is 0x02, the data bytes, their XOR, then 0x03. For reply(c, 1) that gives
        // five bytes: 0x02, c, 0x01, c^0x01, 0x03. The checksum slot starts at zero, so XORing
        // each byte into it builds the running sum.
        byte[] bytes = new byte[data.length + 3];
        bytes[0] = 0x02;
        for (int i = 0; i < data.length; i++) {
            bytes[i + 1] = (byte) data[i];
            bytes[data.length + 1] ^= (byte) data[i];
        }
        bytes[data.length + 2] = 0x03;
        turnstile.send(new DatagramPacket(bytes, bytes.length, InetAddress.getLoopbackAddress(), UDPManagerIn.PORTA_NUCLEO));
    }

    @Test
    void releaseAndConfigureReachTheTurnstileAsTheSdkBuildsThem() throws Exception {
        UDPManagerOut.liberarCatraca();
        RWPacoteComunicacao liberar = new RWPacoteComunicacao();
        LorviRel_Wrapper.RWLiberarAcesso(liberar);
        byte[] sent = receive();
        assertArrayEquals(liberar.getBytes(), sent);
        // Index 1 of the sent frame is the command byte that RwType.getTipo maps back to a type.
        assertEquals(RwType.LIBERAR_ACESSO, RwType.getTipo(sent[1]));

        UDPManagerOut.configurarCatraca(1, 0, 2);
        RWPacoteComunicacao configurar = new RWPacoteComunicacao();
        LorviRel_Wrapper.RWConfigurarCatraca((byte) 1, (byte) 0, (byte) 2, configurar);
        sent = receive();
        assertArrayEquals(configurar.getBytes(), sent);
        assertEquals(RwType.CONFIGURAR_CATRACA, RwType.getTipo(sent[1]));
    }

    @Test
    void excluirUsuarioAsksForTheGivenUsersCpf() throws Exception {
        UDPManagerOut.excluirUsuario(398L);

        RWPacoteComunicacao expected = new RWPacoteComunicacao();
        // The user id 398 is expected as an eleven-digit CPF string padded with leading zeros.
        LorviRel_Wrapper.RWExcluirUsuario("00000000398", expected);
        assertArrayEquals(expected.getBytes(), receive());
    }

    @Test
    void repliesAreDecodedAndPublished() throws Exception {
        received.clear();
        reply(RwType.EXCLUSAO_USUARIO.getValor(), 1);
        RwPacoteRecepcao pacote = received.poll(5, TimeUnit.SECONDS);
        assertFalse(pacote.isAck());
        assertEquals(1, pacote.getStatus());
        // getComando reports the command's ordinal, not its value on the wire.
        assertEquals(RwType.EXCLUSAO_USUARIO.ordinal(), pacote.getComando());
        assertEquals("USUARIO_NAO_ENCONTRADO", pacote.getNomeStatus());
        assertEquals("EXCLUSAO_USUARIO", pacote.getNomeComando());

        // In an ACK the second data byte names the acknowledged command and the third is the
        // status.
        reply(RwType.ACK.getValor(), RwType.LIBERAR_ACESSO.getValor(), 2);
        pacote = received.poll(5, TimeUnit.SECONDS);
        assertTrue(pacote.isAck());
        assertEquals("ERRO_NA_OPERACAO", pacote.getNomeStatus());
        assertEquals("LIBERAR_ACESSO", pacote.getNomeComando());

        // It deletes itself before throwing, so it fails only once and later notifications and
        // tests are not affected.
        UDPManagerIn.observablePacote.addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                o.deleteObserver(this);
                throw new IllegalStateException("an observer failed");
            }
        });
        reply(RwType.RESET.getValor(), 0);
        reply(RwType.CONFIGURAR_HORA.getValor(), 0);
        // The next queued packet must be CONFIGURAR_HORA. The RESET that met the throwing observer
        // does not show up in the queue, and the receiver still publishes the reply that follows
        // it.
        assertEquals("CONFIGURAR_HORA", received.poll(5, TimeUnit.SECONDS).getNomeComando());
    }

    @Test
    void everyPacketOfAUserAndEveryLineOfASheetReachTheTurnstile() throws Exception {
        RwDigital digital = new RwDigital();
        digital.setTemplate1("AAA1");
        digital.setTemplate2("BBB2");
        String faixas = RwRestricao.getFaixa(RWDiaSemana.SEGUNDA, 6, 0, 22, 0);
        String periodo = RwRestricao.getPeriodo(1, 1, 2026, 31, 12, 2026);
        List<RWPacoteComunicacao> atualizado = new ArrayList<>(), cadastrado = new ArrayList<>(), ficha = new ArrayList<>();
        LorviRel_Wrapper.RWAtualizarUsuario("Fulano", "00000000398", "0000000000", 398, faixas, periodo, 0, atualizado);
        LorviRel_Wrapper.RWCadastrarUsuario("Fulano", "00000000398", "0000000000", 398, faixas, periodo, 0,
                RwRestricao.getDigitais(List.of(digital)), cadastrado);
        LorviRel_Wrapper.RWImprimir("FICHA DE TREINO\nSupino 3x10\nAgachamento 4x12", ficha);

        UDPManagerOut.dadosUsuario = atualizado;
        // enviaUsuario sends the packet of dadosUsuario at index linhaUsuario, so the list and the
        // index are set directly before each send.
        UDPManagerOut.linhaUsuario = 0;
        UDPManagerOut.enviaUsuario();
        assertArrayEquals(atualizado.get(0).getBytes(), receive());

        UDPManagerOut.dadosUsuario = cadastrado;
        // The first two registration packets are the user record and then the fingerprint, in that
        // order.
        RwType[] tipos = {RwType.CADASTRO_USUARIO, RwType.RECEBIMENTO_DIGITAL};
        for (UDPManagerOut.linhaUsuario = 0; UDPManagerOut.linhaUsuario < tipos.length; UDPManagerOut.linhaUsuario++) {
            UDPManagerOut.enviaUsuario();
            byte[] sent = receive();
            assertArrayEquals(cadastrado.get(UDPManagerOut.linhaUsuario).getBytes(), sent);
            assertEquals(tipos[UDPManagerOut.linhaUsuario], RwType.getTipo(sent[1]));
        }

        UDPManagerOut.dadosFicha = ficha;
        String[] linhas = {"FICHA DE TREINO", "Supino 3x10", "Agachamento 4x12"};
        for (UDPManagerOut.linhaFicha = 0; UDPManagerOut.linhaFicha < linhas.length; UDPManagerOut.linhaFicha++) {
            UDPManagerOut.enviaFicha();
            byte[] sent = receive();
            // Each print frame's text is its bytes minus the first two and the last two; "Supino
            // 3x10" (11 chars) is read from offset 2 for 11 bytes.
            assertEquals(linhas[UDPManagerOut.linhaFicha], new String(sent, 2, sent.length - 4));
        }
    }
}
