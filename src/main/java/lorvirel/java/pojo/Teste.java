package lorvirel.java.pojo;

import com.sun.jna.Structure;

/**
 * Declares a JNA structure holding a single native byte field.
 */
public class Teste extends Structure {
	public byte i;
	
	public Teste(){
		super();
	}
	
	
}
