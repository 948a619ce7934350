/*
 * Wraps the ILorviRel_Wrapper native calls in static helpers that allocate buffers, call the
 * library, and copy the results into RWPacoteComunicacao, RwPacoteRecepcao, RwEvento or caller
 * lists. The static initializer loads the library once into a shared static field, and
 * getDLL_Instance loads it again on demand if that first load failed. Outgoing buffers are sized
 * from the TAM constants plus one zero byte from acrescentaBarraZero. Results that hold several
 * packets arrive as hex text separated by '#', which convertToByteCA or convertToByte decode.
 * Received CPF fields arrive as five raw bytes, which prepare and getCpf turn into an 11-digit
 * decimal string.
 */
package lorvirel.java.wrapper;

import com.sun.jna.Native;
import com.sun.jna.ptr.IntByReference;

import lorvirel.java.pojo.RwEvento;
import lorvirel.java.structs.RWPacoteComunicacao;
import lorvirel.java.structs.RwPacoteRecepcao;

import java.util.List;

public class LorviRel_Wrapper {
	/**
	 * Shared by every helper; it stays null when loading fails, and each later getDLL_Instance
	 * call then tries to load the library again.
	 */
	private static ILorviRel_Wrapper dll_instance = null;
	/**
	 * Set to true at compile time, so initDLL and debug always print to standard output.
	 */
	private final static boolean DEBUG_ON = true;

	/**
	 * Buffer capacities in bytes; most helpers allocate one more byte through acrescentaBarraZero
	 * and pass the plain constant as the initial tamPacote.
	 */
	public final static int TAM = 2048;
	public final static int TAM_HORA = 16;
	public final static int TAM_CONFIG_CATRACA = 6;
	public final static int TAM_LIBERAR_CATRACA = 5;
	public final static int TAM_RESET = 16;
	public final static int TAM_EXCLUIR_USUARIO = 16;
	public final static int TAM_CAPTURAR_DIGITAL = 5;
	public final static int TAM_CONFIRMAR_DIGITAL = 6;
	public final static int TAM_ATUALIZAR = 2048;
	public final static int TAM_CADASTRAR = 16540;
	public final static int TAM_COLUNAS_IMPRIMIR = 38;
	public final static int TAM_PACOTE_IMPRESSAO = 8270;
	public final static int TAM_EVENTOS = 10;
	public final static int TAM_PACK_RESP_EVENTO = 10;

	/**
	 * Status codes returned by the native calls; the helpers return them unchanged, register and
	 * update test for SUCESSO before splitting their output, and RWMensagemErro turns a code into
	 * text.
	 */
	public final static int SUCESSO = 0;
	public final static int ERRO_TRATAR_PCT_RESP = 1;
	public final static int ERRO_CONFIG_CATRACA = 2;
	public final static int ERRO_CAD_USUARIO = 3;
	public final static int ERRO_ATU_USUARIO = 4;
	public final static int ERRO_EXCLUIR_USUARIO = 5;
	public final static int ERRO_SOLIC_IMPR_FICHA = 6;
	public final static int ERRO_IMPR_FICHA = 7;
	public final static int ERRO_RESET_CATRACA = 8;
	public final static int ERRO_LIBERAR_ACESSO = 9;
	public final static int ERRO_CONFIRMAR_DIGITAL = 10;
	public final static int ERRO_SOLIC_LEIT_EVENTOS = 11;
	public final static int ERRO_SINC_HORARIO = 12;
	public final static int ERRO_TAM_PCT_INV = 13;
	public final static int ERRO_QTD_BYTES_INV = 14;
	public final static int ERRO_PAR_NOME_INV = 15;
	public final static int ERRO_PAR_CPF_INV = 16;
	public final static int ERRO_PAR_CARTAO_PROX_INV = 17;
	public final static int ERRO_PAR_RESTR_ACESSO_INV = 18;
	public final static int ERRO_PAR_DIGITAL_INV = 19;
	public final static int ERRO_PAR_DADO_INV = 20;
	public final static int ERRO_PAR_ULT_EVENTO_INV = 21;
	public final static int ERRO_CONF_MODO_ACESSO_INV = 22;
	public final static int ERRO_CONF_IMPR_INV = 23;
	public final static int ERRO_CONF_SENT_PASS_INV = 24;
	public final static int ERRO_TAM_MSG_INVALIDO = 25;

	static {
		initDLL();
	}

	/**
	 * Catches every Throwable from loading and prints it, so a missing or incompatible library
	 * leaves dll_instance null instead of failing class initialization.
	 */
	private static void initDLL() {
		if (dll_instance == null) {

			if (DEBUG_ON) {
				System.out.println("carregando dll gymcoreapi....");
			}

			try {
				// JNA maps the plain name to the platform's file name, for example gymcoreapi.dll
				// on Windows or libgymcoreapi.so on Linux.
				dll_instance = Native.loadLibrary("gymcoreapi", ILorviRel_Wrapper.class);
			} catch (Exception e) {
				if (DEBUG_ON) {
					System.out.println("Exception " + e.getMessage());
					e.printStackTrace();
				}
			} catch (Error e) {
				if (DEBUG_ON) {
					System.out.println("Error " + e.getMessage());
					e.printStackTrace();
				}
			} catch (Throwable e) {
				if (DEBUG_ON) {
					System.out.println("Throwable " + e.getMessage());
					e.printStackTrace();
				}
			}

			if (DEBUG_ON) {
				System.out.println("carrego dll gymcoreapi....");
			}

		}
	}

	/**
	 * Calls initDLL first, so a failed earlier load is retried; it can still return null, and the
	 * helpers' next method call on the result then throws NullPointerException.
	 */
	public static ILorviRel_Wrapper getDLL_Instance() {
		initDLL();
		return dll_instance;
	}

	private static void debug(String string) {
		if (DEBUG_ON) {
			System.out.println("API | " + LorviRel_Wrapper.class.getSimpleName() + " | " + string);
		}
	}

	/**
	 * Returns a copy one byte longer whose last element is zero, leaving the input unchanged; for
	 * example, a 6-byte array becomes 7 bytes with index 6 set to 0.
	 */
	public static byte[] acrescentaBarraZero(byte[] iVet) {
		byte[] vetor = new byte[iVet.length + 1];
		int i;
		for (i = 0; i < iVet.length; i++) {
			vetor[i] = iVet[i];
		}
		vetor[i] = '\0';
		return vetor; // retorna o vetor com o barra zero
	}

	public static String RWMensagemErro(int iErro) {

		byte[] strMensagem = new byte[TAM];

		getDLL_Instance().BRTMensagemErro(strMensagem, TAM, iErro);

		// String.trim removes every character up to U+0020, which includes the unused NUL bytes
		// after the message, so only the text is returned.
		return new String(strMensagem).trim();
	}

	public static int RWTrataResposta(RwPacoteRecepcao iPacote) {

		int iQtdBytes = iPacote.getBytes().length;

		IntByReference oAck = new IntByReference();
		IntByReference oComando = new IntByReference();
		IntByReference oStatus = new IntByReference();

		// The whole received array length is passed. ack becomes true only when the native side
		// sets it to exactly 1, and comando and status are copied into iPacote even when ret
		// reports an error.
		int ret = getDLL_Instance().RWTratarResposta(iPacote.getBytes(), iQtdBytes, oAck, oComando, oStatus);

		iPacote.setAck(oAck.getValue() == 1);
		iPacote.setStatus(oStatus.getValue());
		iPacote.setComando(oComando.getValue());

		return ret;
	}

	public static int RWTratarTemplate(byte[] iPacote, StringBuilder template1, StringBuilder template2) {
		byte[] oTemplate1 = new byte[801];
		oTemplate1 = acrescentaBarraZero(oTemplate1);
		byte[] oTemplate2 = new byte[801];
		oTemplate2 = acrescentaBarraZero(oTemplate2);
		// Each template buffer is 801 bytes plus a terminator.
		int ret = getDLL_Instance().RWTratarTemplate(iPacote, oTemplate1, oTemplate2);
		// Decodes the buffers with the platform default charset and appends the text to the given
		// builders without clearing them first.
		template1.append(new String(oTemplate1));
		template2.append(new String(oTemplate2));
		return ret;
	}

	public static int RWTratarEventoResposta(RwPacoteRecepcao iPacote, RWPacoteComunicacao oPacote) {
		// The response goes into an 11-byte buffer (TAM_EVENTOS plus the zero byte), and the whole
		// buffer becomes oPacote's bytes.
		byte[] pacote = new byte[TAM_EVENTOS];
		pacote = acrescentaBarraZero(pacote);
		System.out.println("Dentro tratar eventos resposta");
		int ret = getDLL_Instance().RWTratarEventoResposta(iPacote.getBytes(), iPacote.getBytes().length, pacote);

		oPacote.setBytes(pacote);

		return ret;
	}

	public static int RWTratarQtdEvento(RwPacoteRecepcao iPacote, IntByReference oQtdeEvento) {
		// Forwards the call as is; the count lands in the caller's oQtdeEvento, and unlike
		// RWTrataResposta no packet length is passed.
		int ret = getDLL_Instance().RWTratarQtdEvento(iPacote.getBytes(), oQtdeEvento);
		return ret;
	}

	/**
	 * Digit lookup table indexed by a nibble value from 0 to 15.
	 */
	private static final char[] HEXAS = "0123456789ABCDEF".toCharArray();

	public static final String toHexa(byte bits) { // converte um byte em dois
													// caracteres hexadecimais

		int hi;
		int lo;

		// The mask after the unsigned shift keeps only the high nibble even though the byte is
		// sign-extended: 0xA7 (-89) becomes 0xFFFFFFA7, >>> 4 gives 0x0FFFFFFA, and & 0x0F gives
		// 10, so the result is "A7".
		lo = bits & 0x0F;
		hi = (bits >>> 4) & 0x0F;

		return "" + HEXAS[hi] + HEXAS[lo];
	}

	public static int RWTratarEventoRecebido(RwPacoteRecepcao iPacote, RwEvento iEvento, int posicao) {
		byte[] pacote = new byte[TAM_PACK_RESP_EVENTO - 1];
		pacote = acrescentaBarraZero(pacote);

		IntByReference oPosEvento = new IntByReference();
		// Four bytes plus the zero byte give the five bytes that getCpf reads at indexes 0 to 4.
		byte[] oCpf = new byte[4];
		oCpf = acrescentaBarraZero(oCpf);
		IntByReference oDia = new IntByReference();
		IntByReference oMes = new IntByReference();
		IntByReference oAno = new IntByReference();
		IntByReference oHor = new IntByReference();
		IntByReference oMin = new IntByReference();
		IntByReference oSeg = new IntByReference();
		IntByReference oSentido = new IntByReference();
		IntByReference oRealizado = new IntByReference();
		IntByReference oOcorrencia = new IntByReference();

		int ret = getDLL_Instance().RWTratarEventoRecebido(iPacote.getBytes(), posicao, oPosEvento, oCpf, oDia, oMes,
				oAno, oHor, oMin, oSeg, oOcorrencia, oSentido, oRealizado);

		iEvento.setPosicao(oPosEvento.getValue());
		// tem que converter o array de bytes para inteiros e depois calcular
		iEvento.setCpf(new String(getCpf(prepare(oCpf, oCpf.length))));
		iEvento.setDia(oDia.getValue());
		iEvento.setMes(oMes.getValue());
		iEvento.setAno(oAno.getValue());
		iEvento.setHora(oHor.getValue());
		iEvento.setMin(oMin.getValue());
		iEvento.setSeg(oSeg.getValue());
		iEvento.setOcorrencia(oOcorrencia.getValue());
		// A sentido of 0 sets entrada to true, and any other value sets it to false.
		iEvento.setEntrada((oSentido.getValue() == 0));

		return ret;
	}

	public static int[] prepare(byte[] array, int size) // converte o array de
														// bytes em array de
														// inteiros
	{
		// Masking with 0xFF maps each signed byte into 0 to 255, so -1 becomes 255; size must not
		// exceed array.length, or the loop throws ArrayIndexOutOfBoundsException.
		int[] retorno = new int[size];
		for (int i = 0; i < size; i++) {
			retorno[i] = (0xFF & array[i]);
		}
		return retorno;
	}

	/**
	 * Reads dados[0] to dados[4] as one big-endian 40-bit number and pads it on the left with
	 * zeros to 11 digits. The first two terms are cast to long because a byte value times 256^4 or
	 * 256^3 overflows int, while dados[2]*65536 is at most 16711680 and fits. Example: {0,0,0,1,2}
	 * gives 1*256+2 = 258, which becomes "00000000258". Values longer than 11 digits, up to
	 * 1099511627775, are returned without padding.
	 */
	public static String getCpf(int[] dados) {
		String cpf = "";
		cpf = String.valueOf((long) dados[0] * 256 * 256 * 256 * 256 + (long) dados[1] * 256 * 256 * 256
				+ dados[2] * 256 * 256 + dados[3] * 256 + dados[4]);

		while (cpf.length() < 11) {
			cpf = "0" + cpf;
		}
		return cpf;
	}

	public static final byte checkSum(byte[] bytes, int tam) // calculo checksum
																// de um vetor
																// de bytes
	{
		// XORs bytes[3] through bytes[length-2], skipping the first three bytes and the last one;
		// for example, {a, b, c, 0x01, 0x02, 0x04, z} gives 0x07. The array must hold at least
		// four bytes.
		byte sum = bytes[3];
		for (int i = 4; i < bytes.length - 1; i++) {
			byte b = bytes[i];
			sum ^= b;
		}
		return sum;
	}

	public static int RWConfigurarCatraca(byte iModoAcesso, byte iImpressao, byte iSentidoPassagem,
			RWPacoteComunicacao oPacote) {
		byte[] pacote = new byte[TAM_CONFIG_CATRACA];
		pacote = acrescentaBarraZero(pacote);
		// tamPacote starts at the capacity without the zero byte; oPacote receives the whole
		// 7-byte array, whatever size the native side reports.
		IntByReference oTamPacote = new IntByReference(TAM_CONFIG_CATRACA);
		int ret = getDLL_Instance().RWConfigurarCatraca(iModoAcesso, iImpressao, iSentidoPassagem, pacote, oTamPacote);
		oPacote.setBytes(pacote);
		pacote = null;
		return ret;
	}

	public static int RWCadastrarUsuario(String iNome, String iCpf, String iCartaoProximidade, int iIdUsuario,
			String iFaixas, String iPeriodo, int iQtdeDias, String iDigitalUsuario,
			List<RWPacoteComunicacao> retorno) {
		// 16540 bytes plus the zero byte; the native side writes its '#'-separated hex text into
		// this buffer.
		byte[] pacote = new byte[TAM_CADASTRAR];
		pacote = acrescentaBarraZero(pacote);

		System.out.println("Nome - " + iNome);
		System.out.println("CPF - " + iCpf);
		System.out.println("Cartao Proximidade - " + iCartaoProximidade);
		System.out.println("Id Usuario - " + iIdUsuario);
		System.out.println("Faixas - " + iFaixas);
		System.out.println("Periodo - " + iPeriodo);
		System.out.println("Qtde Dias - " + iQtdeDias);
		System.out.println("Digitais - " + iDigitalUsuario);

		IntByReference oTamPacote = new IntByReference(TAM_CADASTRAR);
		int ret = getDLL_Instance().RWCadastrarUsuario(iNome, iCpf, iCartaoProximidade, iIdUsuario, iFaixas, iPeriodo,
				iQtdeDias, iDigitalUsuario, pacote, oTamPacote);
		System.out.println("RET - " + ret);

		// The native buffer carries several packets as hex text, each followed by '#', and each
		// piece but the empty NUL tail becomes one RWPacoteComunicacao in the order returned.
		// Splitting happens only on success, so on failure the list is left untouched.
		if (ret == SUCESSO) {
			String dado = new String(pacote);
			String[] dados = dado.split("#");

			for (String aux : dados) {
				aux = aux.trim();
				if (aux.isEmpty()) continue;
				byte[] linha = convertToByteCA(aux);
				retorno.add(new RWPacoteComunicacao(linha));
			}
		}
		pacote = null;
		return ret;
	}

	public static int RWAtualizarUsuario(String iNome, String iCpf, String iCartaoProximidade, int iIdUsuario,
			String iFaixas, String iPeriodo, int iQtdeDias, List<RWPacoteComunicacao> retorno) {
		// Uses TAM (2048) as the capacity, the same value as TAM_ATUALIZAR.
		byte[] oPacote = new byte[TAM];
		oPacote = acrescentaBarraZero(oPacote);
		IntByReference oTamPacote = new IntByReference(TAM);
		int ret = getDLL_Instance().RWAtualizarUsuario(iNome, iCpf, iCartaoProximidade, iIdUsuario, iFaixas, iPeriodo,
				iQtdeDias, oPacote, oTamPacote);
		System.out.println("RET - " + ret);

		// As in RWCadastrarUsuario, packets are added only on SUCESSO; trim strips the NUL
		// padding, so the trailing piece becomes empty and is skipped.
		if (ret == SUCESSO) {
			String dado = new String(oPacote);
			System.out.println("DADO - " + dado);
			String[] dados = dado.split("#");

			for (String aux : dados) {
				aux = aux.trim();
				if (aux.isEmpty()) continue;
				byte[] linha = convertToByteCA(aux);
				retorno.add(new RWPacoteComunicacao(linha));
			}
		}
		oPacote = null;
		return ret;
	}

	public static int RWTratarPedidoImpressao(RwPacoteRecepcao iPacote, StringBuilder oCpf, IntByReference oSentido) {
		// Five bytes plus the zero byte; prepare converts all six, but getCpf reads only the first
		// five.
		byte[] cpf = new byte[5];
		cpf = acrescentaBarraZero(cpf);
		int ret = getDLL_Instance().RWTratarPedidoImpressao(iPacote.getBytes(), cpf, oSentido);
		// Appends the CPF string to whatever oCpf already holds.
		oCpf.append(getCpf(prepare(cpf, cpf.length)));
		return ret;
	}

	public static int RWImprimir(String iImpressao, List<RWPacoteComunicacao> retorno) {
		byte[] pacote = new byte[TAM_PACOTE_IMPRESSAO];
		pacote = acrescentaBarraZero(pacote);
		IntByReference oTamPacote = new IntByReference(TAM_PACOTE_IMPRESSAO);
		System.out.println("IMPRESSAO - " + iImpressao);
		// TAM_COLUNAS_IMPRIMIR sets the column count to 38 for every print request.
		int ret = getDLL_Instance().RWImprimir(iImpressao, TAM_COLUNAS_IMPRIMIR, pacote, oTamPacote);
		// Unlike register and update, this splits even when ret is not SUCESSO, so the list
		// receives whatever packets are in the buffer; an empty piece gives none.
		String dado = new String(pacote);
		System.out.println("DADO - " + dado);
		String[] dados = dado.split("#");

		for (String aux : dados) {
			aux = aux.trim();
			System.out.println(" aux - " + aux);
			if (aux.isEmpty()) continue;
			// convertToByte decodes the same way as convertToByteCA but does not print the line.
			byte[] linha = convertToByte(aux);

			retorno.add(new RWPacoteComunicacao(linha));
		}
		pacote = null;
		return ret;
	}

	public static final byte[] convertToByteCA(String linha) { // CONVERTE TEXTO
																// EM BYTE
		linha = linha.trim();
		System.out.println("\nLINHA - " + linha);
		// The size (length/2 - 1) plus the zero byte gives length/2 bytes, and the last hex pair
		// overwrites the zero, so "0A1B" yields {0x0A, 0x1B} with no trailing zero. An odd length
		// makes the final substring throw StringIndexOutOfBoundsException, and a one-character
		// line gives a negative array size.
		byte[] dados = new byte[(linha.length() / 2) - 1];
		dados = acrescentaBarraZero(dados);
		int j = 0;
		for (int i = 0; i < linha.length(); i++, i++) {
			dados[j++] = toByte(linha.substring(i, i + 2));
		}

		return dados;
	}

	public static final byte[] convertToByte(String linha) { // CONVERTE TEXTO
																// EM BYTE
		linha = linha.trim();
		// Same sizing as convertToByteCA: length/2 bytes, with the zero byte overwritten by the
		// last hex pair.
		byte[] dados = new byte[(linha.length() / 2) - 1];
		dados = acrescentaBarraZero(dados);
		int j = 0;
		for (int i = 0; i < linha.length(); i++, i++) {
			dados[j++] = toByte(linha.substring(i, i + 2));
		}

		return dados;
	}

	/**
	 * Parsing as a short accepts 00 to FF, and the cast keeps the low 8 bits, so "FF" gives 255
	 * and then byte -1, a value Byte.parseByte would reject; text that is not hex throws
	 * NumberFormatException.
	 */
	public static final byte toByte(String hexa) { // CONVERTE O HEXADECIMAL TEM
													// QUE TIRAR O SINAL DE +
		// MANTENDO O BIT MAIS A ESQUERDA
		return (byte) Short.parseShort(hexa.toUpperCase(), 16);
	}

	/**
	 * The fixed-size builders from here down share one pattern: allocate the TAM constant plus a
	 * zero byte, pass the constant as tamPacote, and store the whole buffer in oPacote even when
	 * ret reports an error.
	 */
	public static int RWResetCatraca(RWPacoteComunicacao oPacote) {
		byte[] pacote = new byte[TAM_RESET];
		pacote = acrescentaBarraZero(pacote);
		IntByReference oTamPacote = new IntByReference(TAM_RESET);
		int ret = getDLL_Instance().RWResetCatraca(pacote, oTamPacote);
		oPacote.setBytes(pacote);
		pacote = null;
		return ret;
	}

	/**
	 * Six bytes in all (5 plus the zero byte), and the call takes no input besides the buffer.
	 */
	public static int RWLiberarAcesso(RWPacoteComunicacao oPacote) {
		byte[] pacote = new byte[TAM_LIBERAR_CATRACA];
		pacote = acrescentaBarraZero(pacote);
		IntByReference oTamPacote = new IntByReference(TAM_LIBERAR_CATRACA);
		int ret = getDLL_Instance().RWLiberarAcesso(pacote, oTamPacote);
		oPacote.setBytes(pacote);
		pacote = null;
		return ret;
	}

	/**
	 * No time value is passed from Java; the native call receives only the 17-byte buffer and its
	 * capacity.
	 */
	public static int RWConfigurarHorario(RWPacoteComunicacao oPacote) {
		byte[] pacote = new byte[TAM_HORA];
		pacote = acrescentaBarraZero(pacote);
		IntByReference oTamPacote = new IntByReference(TAM_HORA);
		int ret = getDLL_Instance().RWConfigurarHorario(pacote, oTamPacote);
		oPacote.setBytes(pacote);
		pacote = null;
		return ret;
	}

	/**
	 * iUltimoEvento goes unchanged to the native builder, and the buffer is 11 bytes.
	 */
	public static int RWSolicitarLeituraEventos(int iUltimoEvento, RWPacoteComunicacao oPacote) {
		byte[] pacote = new byte[TAM_EVENTOS];
		pacote = acrescentaBarraZero(pacote);
		IntByReference oTamPacote = new IntByReference(TAM_EVENTOS);
		int ret = getDLL_Instance().RWSolicitarLeituraEventos(iUltimoEvento, pacote, oTamPacote);
		oPacote.setBytes(pacote);
		pacote = null;
		return ret;
	}

	/**
	 * Only the CPF string is passed, and the buffer is 17 bytes.
	 */
	public static int RWExcluirUsuario(String iCpf, RWPacoteComunicacao oPacote) {
		byte[] pacote = new byte[TAM_EXCLUIR_USUARIO];
		pacote = acrescentaBarraZero(pacote);
		IntByReference oTamPacote = new IntByReference(TAM_EXCLUIR_USUARIO);
		int ret = getDLL_Instance().RWExcluirUsuario(iCpf, pacote, oTamPacote);
		oPacote.setBytes(pacote);
		pacote = null;
		return ret;
	}

	/**
	 * Six-byte buffer; like RWLiberarAcesso, the call takes no input beyond the buffer.
	 */
	public static int RWSolicitarCapturaDigital(RWPacoteComunicacao oPacote) {
		byte[] pacote = new byte[TAM_CAPTURAR_DIGITAL];
		pacote = acrescentaBarraZero(pacote);
		IntByReference oTamPacote = new IntByReference(TAM_CAPTURAR_DIGITAL);
		int ret = getDLL_Instance().RWSolicitarCapturaDigital(pacote, oTamPacote);
		oPacote.setBytes(pacote);
		pacote = null;
		return ret;
	}
}
