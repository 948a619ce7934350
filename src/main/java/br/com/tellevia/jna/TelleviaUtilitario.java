package br.com.tellevia.jna;

import com.sun.jna.Memory;
import com.sun.jna.Pointer;

/**
 * Native buffers for the framework's answers and their copy into the caller's char arrays.
 */
public class TelleviaUtilitario {

	/**
	 * Size of each answer buffer, in bytes.
	 */
	public static final int TAMANHO_MEMORIA = 4096;

	/**
	 * Each call allocates a new 4096-byte native buffer and zeroes it, so a native call that
	 * writes nothing still reads back as an empty string.
	 */
	public Pointer getMemory() {
		Memory memory = new Memory(TAMANHO_MEMORIA);
		memory.clear();
		return memory;
	}

	/**
	 * Copies the C string at pointer into destino, as far as destino holds.
	 */
	public void swapPointer(char[] destino, Pointer pointer) {
		String valor = pointer.getString(0);
		// Text longer than destino is cut to fit. Positions past the copied text are not cleared,
		// so a shorter answer leaves older characters in the tail.
		valor.getChars(0, Math.min(valor.length(), destino.length), destino, 0);
	}
}
