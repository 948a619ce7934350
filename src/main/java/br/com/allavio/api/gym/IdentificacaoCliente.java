/*
 * Maps each way a client can identify at the turnstile to a fixed numeric code and a readable
 * description, and turns a code back into its constant.
 */
package br.com.allavio.api.gym;

public enum IdentificacaoCliente {
	
	BIOMETRIA_EXTERNO (1, "Biometria leitor externo"),
	BIOMETRIA_CATRACA (2, "Biometria leitor embutido na catraca"),
	SENHA_TECLADO_EXTERNO (3, "Senha teclado externo"),
	SENHA_TECLADO_CATRACA (4, "Senha teclado embutido na catraca"),
	CARTAO_CODIGO_BARRAS (5, "Cartão de código de barras"),
	PROXIMIDADE (6, "Proximidade");
	
	private int identificador;
	
	private String descricao;
	
	private IdentificacaoCliente(int id, String desc) {
		this.identificador = id;
		this.descricao = desc;
	}
		
	public int getIdentificador() {
		return this.identificador;
	}
	
	/**
	 * Returns the description, not the constant name, so code that needs the constant's name must
	 * call name().
	 */
	@Override
	public String toString() {
		return this.descricao;
	}
	
	/**
	 * Scans values() in declaration order. A null id or a code with no match, such as 7, returns
	 * null, while 5 returns CARTAO_CODIGO_BARRAS.
	 */
	public static IdentificacaoCliente findByIdentificador(Integer id) {
		
		if (id != null) {
			for (IdentificacaoCliente object : IdentificacaoCliente.values()) {
				if (id.equals(object.getIdentificador())) {
					return object;
				}
			}
		}
		return null;
	}
}
