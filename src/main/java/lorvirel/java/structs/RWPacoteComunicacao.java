/*
 * Wraps a byte buffer of 2048 bytes by default, or a given size, and prints it as hex.
 */
package lorvirel.java.structs;

public class RWPacoteComunicacao {
	private byte[] bytes;

	public RWPacoteComunicacao() {
		bytes = new byte[2048];
	}

	public RWPacoteComunicacao(int tam) {
		bytes = new byte[tam];
	}

	/**
	 * Keeps the caller's array itself, so changes made through either reference are shared.
	 */
	public RWPacoteComunicacao(byte[] bytes) {
		this.bytes = bytes;
	}

	public byte[] getBytes() {
		return bytes;
	}

	public void setBytes(byte[] bytes) {
		this.bytes = bytes;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		int i = 1;
		// Each byte prints as 0xHH plus a space, with a newline after every 500th byte.
		for(byte b : bytes) {
			sb.append("0x" + String.format("%02X ", b));
			if(i % 500 == 0) sb.append("\n");
			i++;
		}
		return "RWPacoteComunicacao[" + sb.toString() + "]";
	}
}
