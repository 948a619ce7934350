/*
 * Lists the ten fingers, each with a display label, and looks a finger up by its position.
 */
package lorvirel.java.pojo;

public enum RwDedo {
	POLEGAR_DIREITO("Direito - Polegar"),
	INDICADOR_DIREITO("Direito - Indicador"),
	MEDIO_DIREITO("Direito - Médio"),
	ANELAR_DIREITO("Direito - Anelar"),
	MINIMO_DIREITO("Direito - Mínimo"),
	POLEGAR_ESQUERDO("Esquerdo - Polegar"),
	INDICADOR_ESQUERDO("Esquerdo - Indicador"),
	MEDIO_ESQUERDO("Esquerdo - Médio"),
	ANELAR_ESQUERDO("Esquerdo - Anelar"),
	MINIMO_ESQUERDO("Esquerdo - Mínimo");
    
    private String descricao;
 
    private RwDedo(String descricao) {
        this.descricao = descricao;
    }
    
    /**
     * Matches on declaration position, so 0 gives POLEGAR_DIREITO and 9 gives MINIMO_ESQUERDO. Any
     * value outside 0 to 9 returns null. Reordering the constants changes this mapping.
     */
    public static RwDedo getTipo( int valor ) {
        for ( RwDedo tipo : RwDedo.values() ) {
            if ( tipo.ordinal() == valor ) {
                return tipo;
            }
        }
        return null;
    }
    
    @Override
    public String toString() {
        return this.descricao;
    }

}
