/*
 * Eleven constants, each tied to an explicit code from 0 to 10; getTipo scans them linearly and
 * returns the one with the given code, or null.
 */
package lorvirel.java.pojo.status;

public enum RwStatusOcorrenciaEvento {
	ACESSO_LIBERADO(0), FORA_FAIXA_HORARIO(1), DUPLA_ENTRADA_SAIDA(2), FORA_PERIODO_ACESSO(3), MENSALIDADE_ATRASADA(4),
	DIGITAL_INVALIDA(5), CARTAO_INVALIDO(6), QUANTIDADE_SEMANAL_ACESSOS_EXCEDIDA(7), OBSTRUCAO_BRACO_CATRACA(8),
	VIOLACAO_CATRACA(9), DUPLA_PASSAGEM(10);

	/**
	 * Decoding uses this code rather than the ordinal, and the first constant with a matching code
	 * wins.
	 */
	private int valor;

	RwStatusOcorrenciaEvento(int valor) {
		this.valor = valor;
	}

	public static RwStatusOcorrenciaEvento getTipo(int valor) {
		for( RwStatusOcorrenciaEvento tipo : values() )
			if( tipo.getValor() == valor )
				return tipo;
		return null;
	}

	public int getValor() {
		return valor;
	}
}
