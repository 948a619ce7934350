/*
 * getTipo maps 0 to OK, 1 to USUARIO_NAO_ENCONTRADO, and anything else to null.
 */
package lorvirel.java.pojo.status;

public enum RwStatusExcluirUsuario {
	OK, USUARIO_NAO_ENCONTRADO;

	public static RwStatusExcluirUsuario getTipo(int valor) {
		for( RwStatusExcluirUsuario tipo : values() )
			if( tipo.ordinal() == valor )
				return tipo;
		return null;
	}
}
