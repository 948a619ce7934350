/*
 * Each constant carries an explicit code, and getTipo scans for the constant with a matching code,
 * returning null when none matches.
 */
package lorvirel.java.pojo.status;

public enum RwStatusDigital {
	PACOTE_RECEBIDO(0), PRIMEIRA_DIGITAL_CAPTURADA(1), FALHA_AO_CAPTURAR_PRIMEIRA_IMPRESSAO_DIGITAL(2),
	SEGUNDA_IMPRESSAO_DIGITAL_CAPTURADA(3), FALHA_AO_CAPTURAR_SEGUNDA_IMPRESSAO_DIGITAL(4),
	FALHA_GERAL_NA_IMPRESSAO_DIGITAL(5);

	/**
	 * getTipo compares against this code; here it equals the ordinal, 0 to 5.
	 */
	private int valor;

	RwStatusDigital(int valor) {
		this.valor = valor;
	}

	public static RwStatusDigital getTipo(int valor) {
		for( RwStatusDigital tipo : values() )
			if( tipo.getValor() == valor )
				return tipo;
		return null;
	}

	public int getValor() {
		return valor;
	}
}
