/*
 * Status constants decoded by position: getTipo returns the constant whose ordinal equals the
 * given integer, or null for a negative or too-large value.
 */
package lorvirel.java.pojo.status;

/**
 * Inserting or reordering constants changes which integer decodes to which name.
 */
public enum RwStatusCadastroUsuario {
	OK, CPF_INVALIDO, MATRICULA_REPETIDA, FALHA_AO_SALVAR, FALHA_NO_REGISTRO_DE_INCLUSAO, ESPACO_INSUFICIENTE,
	CPF_REPETIDO, ESPACO_INSUFICIENTE_PARA_REGISTRO, CPF_INVALIDO_ATUALIZACAO, CPF_INEXISTENTE_ATUALIZACAO,
	MATRICULA_REPETIDA_ATUALIZACAO, ERRO_MEMORIA_ATUALIZACAO, ESPACO_INSUFICIENTE_ATUALIZACAO, ERRO_GERAL_ATUALIZACAO,
	PARAMETRO_INVALIDO_DIGITAL, MODULO_NAO_RESPONDEU, ERRO_MODULO_BIOMETRICO, MODULO_BIOMETRICO_LOTADO;

	public static RwStatusCadastroUsuario getTipo(int valor) {
		for( RwStatusCadastroUsuario tipo : values() )
			if( tipo.ordinal() == valor )
				return tipo;
		return null;
	}
}
