package lorvirel.java.nucleodll.service;

import lorvirel.java.pojo.RwDigital;
import lorvirel.java.structs.RWPacoteComunicacao;
import lorvirel.java.wrapper.LorviRel_Wrapper;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds command packets for the turnstile through the native wrapper and sends them as UDP
 * datagrams. Each packet goes to UDPManagerIn.IP on PORTA_DISPOSITIVO over the socket shared with
 * the listener. IP is only set when a datagram arrives, so a device must have sent something
 * first. The user and record lists are sent one row per call at the index held in linhaUsuario or
 * linhaFicha.
 */
public class UDPManagerOut {
	protected static final Logger log = LoggerFactory.getLogger(UDPManagerOut.class);
	/**
	 * Rows to send one at a time; callers set the list and move linhaUsuario forward.
	 */
	public static List<RWPacoteComunicacao> dadosUsuario;
	public static List<RWPacoteComunicacao> dadosFicha;
	public static List<RwDigital> digitais;
	/**
	 * Cursors into dadosUsuario and dadosFicha; an index past the end makes the send methods do
	 * nothing.
	 */
	public static int linhaUsuario, linhaFicha;
	private static int ID = 398;
	private static String NOME = "Fulano ";
	private static String CPF = "12345678900";
	private static String CARTAO = "0000000000";
	private static int QTDE_DIAS = 0;
	private static int POS_EVENTO = 0;

	public static void configurarCatraca(int modoInt, int imprimeInt, int entradaInt) {
		// Each cast keeps only the low 8 bits, so 300 becomes 44.
		byte modo = (byte) modoInt;
		byte imprime = (byte) imprimeInt;
		byte entrada = (byte) entradaInt;

		RWPacoteComunicacao resultado = new RWPacoteComunicacao();
		int retorno = LorviRel_Wrapper.RWConfigurarCatraca(modo, imprime, entrada, resultado);

		// The return code is only printed; the packet is sent whatever the wrapper returned.
		UDPManagerOut.statusRetorno(retorno, resultado);
		UDPManagerOut.enviaDados(resultado.getBytes());

	}

	public static void enviaUsuario() {
		if (dadosUsuario != null && !dadosUsuario.isEmpty()) {
			if (linhaUsuario < dadosUsuario.size()) {
				UDPManagerOut.enviaDados(dadosUsuario.get(linhaUsuario).getBytes());
			}
		}
	}

	public static void excluirUsuario(Long id) {
		RWPacoteComunicacao resultado = new RWPacoteComunicacao();
		// The id is zero-padded to 11 digits, so 42 becomes "00000000042".
		int retorno = LorviRel_Wrapper.RWExcluirUsuario(String.format("%011d", id), resultado);

		UDPManagerOut.statusRetorno(retorno, resultado);
		enviaDados(resultado.getBytes());
	}

	public static void capturarDigital() {

		RWPacoteComunicacao resultado = new RWPacoteComunicacao();
		int retorno = LorviRel_Wrapper.RWSolicitarCapturaDigital(resultado);

		UDPManagerOut.statusRetorno(retorno, resultado);
		UDPManagerOut.enviaDados(resultado.getBytes());

	}

	public static void lerEventos(int pos) {

		RWPacoteComunicacao resultado = new RWPacoteComunicacao();
		int retorno = LorviRel_Wrapper.RWSolicitarLeituraEventos(pos, resultado);

		UDPManagerOut.statusRetorno(retorno, resultado);

		UDPManagerOut.enviaDados(resultado.getBytes());

	}

	public static void resetCatraca() {
		                
		RWPacoteComunicacao resultado = new RWPacoteComunicacao();
		int retorno = LorviRel_Wrapper.RWResetCatraca(resultado);

		UDPManagerOut.statusRetorno(retorno, resultado);

		UDPManagerOut.enviaDados(resultado.getBytes());

	}

	public static void imprimir() {

	}

	public static void enviaFicha() {

		if (dadosFicha != null && !dadosFicha.isEmpty()) {
			if(linhaFicha<dadosFicha.size()){
				UDPManagerOut.enviaDados(dadosFicha.get(linhaFicha).getBytes());
			}
		}
	}

	public static void liberarCatraca() {
		                
		RWPacoteComunicacao resultado = new RWPacoteComunicacao();
		int retorno = LorviRel_Wrapper.RWLiberarAcesso(resultado);

		UDPManagerOut.statusRetorno(retorno, resultado);

		UDPManagerOut.enviaDados(resultado.getBytes());

	}

	/**
	 * Sends the time packet the same way enviaDados does, with the send code written inline.
	 */
	public static void enviaHora() {
		System.out.println("--- Envia Hora");
		RWPacoteComunicacao resultado = new RWPacoteComunicacao();	
		int retorno = LorviRel_Wrapper.RWConfigurarHorario(resultado);
		statusRetorno(retorno,resultado);

		System.out.println("### Enviando Dados, IP " + UDPManagerIn.IP);

		DatagramSocket socket = UDPManagerIn.getSocket();
		
		try {
			DatagramPacket pacote = new DatagramPacket(resultado.getBytes(), resultado.getBytes().length,					
					InetAddress.getByAddress(getByteIp(UDPManagerIn.IP)), UDPManagerIn.PORTA_DISPOSITIVO);
			socket.send(pacote);
			
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Turns signed bytes into unsigned ints by masking with 0xff, so byte -1 becomes 255. Only the
	 * first size bytes are read.
	 */
	public static int[] prepare(byte[] array, int size) {

		int[] retorno = new int[size];

		for (int i = 0; i < size; i++) {
			retorno[i] = 0xff & array[i];
		}
		return retorno;
	}

	/**
	 * Parses a dotted IPv4 string into 4 bytes; parts above 127 become negative bytes with the
	 * same bits, so 200 is stored as -56. Fewer than 4 parts throws
	 * ArrayIndexOutOfBoundsException, and a null ip throws NullPointerException. The send methods
	 * do not catch either.
	 */
	public static byte[] getByteIp(String ip) {
		byte[] retorno = new byte[4];
		String[] partes = ip.split("\\.");
		for (int i = 0; i < 4; i++) {
			retorno[i] = (byte) Integer.parseInt(partes[i]);
		}
		return retorno;
	}

	/**
	 * The datagram is sent to whatever address UDPManagerIn.IP holds at the moment of the call.
	 */
	public static void enviaDados(byte[] dados) {

		System.out.println("\nEnviando Dados");

		prepare(dados, dados.length);
		System.out.println("\nIP = " + UDPManagerIn.IP);

		DatagramSocket socket = UDPManagerIn.getSocket();
		
		try {
			
			DatagramPacket pacote = new DatagramPacket(dados, dados.length,
					InetAddress.getByAddress(getByteIp(UDPManagerIn.IP)), UDPManagerIn.PORTA_DISPOSITIVO);
			socket.send(pacote);
			
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Prints the wrapper's return code as a divider-separated log entry.
	 */
	public static void statusRetorno(int retorno, RWPacoteComunicacao resultado) {

		System.out.println("OUT | retorno:" + retorno);
		System.out.println("=============================");
	}
}
