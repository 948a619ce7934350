/*
 * Declares the native functions of the gymcoreapi library as a JNA Library interface, and JNA
 * binds each method to the exported function with the same name. The RW builder calls take a
 * byte[] pacote and an IntByReference tamPacote, and the native side writes an outgoing packet
 * into that caller-allocated array. The RWTratar calls take a received packet and return its
 * fields through array and IntByReference out-parameters. Each RW function returns an int status,
 * which LorviRel_Wrapper hands back to its callers unchanged.
 */
package lorvirel.java.wrapper;

import com.sun.jna.Library;
import com.sun.jna.ptr.IntByReference;

//@formatter:off 
public interface ILorviRel_Wrapper extends Library{
	/**
	 * Fills mensagem, up to tamanho bytes, with text for the code erro; LorviRel_Wrapper passes a
	 * 2048-byte buffer and trims the result.
	 */
	void BRTMensagemErro(byte[] mensagem, int tamanho, int erro);
	/**
	 * On entry, tamPacote holds the capacity the wrapper allocated, which is one byte less than
	 * pacote's length because of the appended zero byte.
	 */
	int RWConfigurarCatraca(byte modoAcesso, byte impressao, byte sentidoPassagem, byte[] pacote, IntByReference tamPacote);
	int RWCadastrarUsuario(String nome, String cpf, String cartaoProximidade, int idUsuario, String faixas, String periodo, int qtdeDias, String digitalUsuario, byte[] pacote, IntByReference tamPacote );
	int RWAtualizarUsuario(String nome, String cpf, String cartaoProximidade, int idUsuario, String faixas, String periodo, int qtdeDias, byte[] pacote, IntByReference tamPacote);
	int RWExcluirUsuario(String cpf, byte[] pacote, IntByReference tamPacote);
	int RWImprimir(String impressao, int colunas, byte[] pacote, IntByReference tamPacote);
	int RWTratarPedidoImpressao(byte[] pacote, byte[] cpf, IntByReference sentido);
	int RWResetCatraca(byte[] pacote, IntByReference tamPacote);
	int RWLiberarAcesso(byte[] pacote, IntByReference tamPacote);
	int RWConfigurarHorario(byte[] pacote, IntByReference tamPacote);
	int RWSolicitarLeituraEventos(int ultimoEvento, byte[] pacote, IntByReference tamPacote);
	int RWSolicitarCapturaDigital(byte[] pacote, IntByReference tamPacote);
	int RWTratarQtdEvento(byte[] pacote, IntByReference qtdEvento);
	int RWTratarEventoResposta(byte[] pacote, int tamanho, byte[] resposta);
	int RWTratarTemplate(byte[] pacote, byte[] template1, byte[] template2);
	int RWTratarResposta(byte[] pacote, int tamanho, IntByReference ack, IntByReference comando, IntByReference status);
	/**
	 * posicao is passed through unchanged from the wrapper's caller; the date, time, ocorrencia,
	 * sentido and realizado come back in the IntByReference holders, and the CPF comes back as raw
	 * bytes in cpf.
	 */
	int RWTratarEventoRecebido(byte[] pacote, int posicao, IntByReference posEvento, byte[] cpf, IntByReference dia, IntByReference mes, IntByReference ano, IntByReference hora, IntByReference minuto, IntByReference segundo, 
			IntByReference ocorrencia, IntByReference sentido, IntByReference realizado);
}
//@formatter:on
