/*
 * Maps each packet command to its numeric code, with DESCONHECIDO as -1. Types can be found by
 * code, by position or by a raw byte.
 */
package lorvirel.java.pojo;

public enum RwType {
	ACK(0x0005),
	CADASTRO_USUARIO(0x0070),
    CAPTURA_DIGITAL(0x0077),
    CONFIGURAR_CATRACA(0x0050),
    CONFIGURAR_HORA(0x00A0),
    EVENTOS(0x00F0),
    EXCLUSAO_USUARIO(0x0082),
    IMPRESSAO(0x0051),
    LIBERAR_ACESSO(0x00F6),
    RECEBIMENTO_DIGITAL(0x0079),
    RESET(0x00F3),
    DESCONHECIDO(-1);
    
	
    private int valor;
 
    private RwType( int valor ) {
        this.valor = valor;
    }
    
    /**
     * Returns null, not DESCONHECIDO, when no code matches.
     */
    public static RwType getTipo( int valor ) {
        for ( RwType tipo : RwType.values() ) {
            if ( tipo.getValor() == valor ) {
                return tipo;
            }
        }
        return null;
    }
    
    /**
     * Unlike the code lookups, an out-of-range position falls back to DESCONHECIDO.
     */
    public static RwType getTipoByOrdinal( int valor ) {
        for ( RwType tipo : RwType.values() ) {
            if ( tipo.ordinal() == valor ) {
                return tipo;
            }
        }
        return RwType.DESCONHECIDO;
    }
    
    /**
     * Formatting a byte with %02x gives its unsigned hex form, so byte -16 becomes "f0", which
     * parses to 240 and matches EVENTOS. Since the result is always 0 to 255, DESCONHECIDO is
     * never matched and no match returns null.
     */
    public static RwType getTipo( byte valor ) {
    	
    	// read the byte as unsigned
    	int aux = Integer.parseInt(String.format("%02x", valor), 16);
         
        for ( RwType tipo : RwType.values() ) {
        	
            if ( tipo.getValor() == aux ) {
                return tipo;
            }
        }
        return null;
    }
    
    public int getValor() {
        return valor;
    }

}
