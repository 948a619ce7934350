/*
 * Lists the printer models the program knows, each tied to a numeric code and a display
 * description, and turns a code back into its model.
 */
package br.com.allavio.api.gym;

public enum ImpressorasModelos {
	
    TELLEVIA_DR700_ETH (1, "Tellevia DR700 ETH"),
    BEMATECH_MP_4200_TH (2, "Bematech MP-4200 TH"), 
    BEMATECH_MP_4000_TH (3, "Bematech MP-4000 TH"),
	ELGIN_NIX (4, "Elgin NIX"),
	BEMATECH_100S_TH (5, "Bematech 100S TH"),
	TERMICA_GENERICA (6, "Impressora Térmica Genérica");
	
	private int identificador;
	
	private String descricao;
	
	private ImpressorasModelos(int id, String desc) {
		this.identificador = id;
		this.descricao = desc;
	}
	
	/**
	 * This getter is package-private, so callers outside br.com.allavio.api.gym turn codes into
	 * models only through findByIdentificador.
	 */
	int getIdentificador() {
		return this.identificador;
	}
	
	@Override
	public String toString() {
		return this.descricao;
	}
	
	/**
	 * A null or unknown code returns null, and 6 returns TERMICA_GENERICA.
	 */
	public static ImpressorasModelos findByIdentificador(Integer id) {
		
		if (id != null) {
			for (ImpressorasModelos object : ImpressorasModelos.values()) {
				if (id.equals(object.getIdentificador())) {
					return object;
				}
			}
		}
		return null;
	}
}
