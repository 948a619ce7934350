/*
 * Holds a received byte buffer together with a command number, a status number and an ack flag,
 * and turns those numbers into names. getNomeStatus picks the enum that decodes the status:
 * RwStatusAck when ack is set, otherwise an enum chosen by comparing comando with RwType ordinals.
 * For any other command, only status 0 gets a name, "OK".
 */
package lorvirel.java.structs;

import lorvirel.java.pojo.RwType;
import lorvirel.java.pojo.status.RwStatusAck;
import lorvirel.java.pojo.status.RwStatusCadastroUsuario;
import lorvirel.java.pojo.status.RwStatusDigital;
import lorvirel.java.pojo.status.RwStatusExcluirUsuario;

import java.util.Objects;

public class RwPacoteRecepcao {
	private boolean ack = false;
	private int status;
	private int comando;
	private byte[] bytes;

	public boolean isAck() {
		return ack;
	}

	public void setAck(boolean ack) {
		this.ack = ack;
	}

	public int getStatus() {
		return status;
	}

	public String getNomeStatus() {
		// An unknown code gives an empty name.
		if( ack )
			return Objects.toString(RwStatusAck.getTipo(status), "");

		// Example: a comando equal to the CADASTRO_USUARIO ordinal with status 2 gives
		// MATRICULA_REPETIDA.
		if( comando == RwType.CADASTRO_USUARIO.ordinal() ) {
			if( RwStatusCadastroUsuario.getTipo(status) != null )
				return RwStatusCadastroUsuario.getTipo(status).toString();
			else
				return "";
		}

		if( comando == RwType.CAPTURA_DIGITAL.ordinal() )
			return Objects.toString(RwStatusDigital.getTipo(status), "");

		if( comando == RwType.RECEBIMENTO_DIGITAL.ordinal() )
			;

		if( comando == RwType.EXCLUSAO_USUARIO.ordinal() )
			return Objects.toString(RwStatusExcluirUsuario.getTipo(status), "");

		if( comando == RwType.EVENTOS.ordinal() )
			;

		// The RECEBIMENTO_DIGITAL and EVENTOS checks do nothing, so those commands reach this step
		// as well.
		if( status == 0 )
			return "OK";
		return "";
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getComando() {
		return comando;
	}

	public String getNomeComando() {
		return RwType.getTipoByOrdinal(comando).toString();
	}

	public void setComando(int comando) {
		this.comando = comando;
	}

	public RwPacoteRecepcao() {
		bytes = new byte[2048];
	}

	/**
	 * Copies the first tam bytes into a new array of exactly tam; a source shorter than tam throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public RwPacoteRecepcao(int tam, byte[] bytes) {
		this.bytes = new byte[tam];
		for( int i = 0; i < tam; i++ )
			this.bytes[i] = bytes[i];
	}

	/**
	 * Stores the given array itself, without copying it.
	 */
	public RwPacoteRecepcao(byte[] bytes) {
		this.bytes = bytes;
	}

	public byte[] getBytes() {
		return bytes;
	}

	public void setBytes(byte[] bytes) {
		this.bytes = bytes;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		int i = 1;
		for( byte b : bytes ) {
			sb.append("0x" + String.format("%02X ", b));
			if( i % 500 == 0 )
				sb.append("\n");
			i++;
		}
		return "RWPacoteComunicacao[" + sb.toString() + "]";
	}
}
