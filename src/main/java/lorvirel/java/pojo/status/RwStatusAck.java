/*
 * Enum whose getTipo returns the constant at the given ordinal, or null when none matches.
 */
package lorvirel.java.pojo.status;

public enum RwStatusAck {
	OK, CHEKSUM_INVALIDO, ERRO_NA_OPERACAO, COMANDO_DECONHECIDO, TIMEOUT_COMUNICACAO, FIM_TRANSMISSAO;

	public static RwStatusAck getTipo(int valor) {
		for(RwStatusAck tipo : values())
			if(tipo.ordinal() == valor)
				return tipo;
		return null;
	}
}
