/*
 * Holds the two template strings of one fingerprint as plain properties with no checks, so either
 * may be null.
 */
package lorvirel.java.pojo;

/**
 * The two templates of one captured fingerprint.
 */
public class RwDigital {
	private String template1;
	private String template2;

	public String getTemplate1() {
		return template1;
	}

	public void setTemplate1(String template1) {
		this.template1 = template1;
	}

	public String getTemplate2() {
		return template2;
	}

	public void setTemplate2(String template2) {
		this.template2 = template2;
	}
}
