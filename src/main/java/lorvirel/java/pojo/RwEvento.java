/*
 * Carries one turnstile access event as plain mutable properties: a position, the cpf text, the
 * date and time split over six ints, an occurrence code and the entrada flag.
 */
package lorvirel.java.pojo;

/**
 * One access event read from the turnstile.
 */
public class RwEvento {
	private int posicao;
	private String cpf;
	/**
	 * The setters check no range, so an impossible date such as day 31 of month 2 is stored as
	 * given.
	 */
	private int dia;
	private int mes;
	private int ano;
	private int hora;
	private int min;
	private int seg;
	private int ocorrencia;
	private boolean entrada;

	public int getPosicao() {
		return posicao;
	}

	public void setPosicao(int posicao) {
		this.posicao = posicao;
	}

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	public int getDia() {
		return dia;
	}

	public void setDia(int dia) {
		this.dia = dia;
	}

	public int getMes() {
		return mes;
	}

	public void setMes(int mes) {
		this.mes = mes;
	}

	public int getAno() {
		return ano;
	}

	public void setAno(int ano) {
		this.ano = ano;
	}

	public int getHora() {
		return hora;
	}

	public void setHora(int hora) {
		this.hora = hora;
	}

	public int getMin() {
		return min;
	}

	public void setMin(int min) {
		this.min = min;
	}

	public int getSeg() {
		return seg;
	}

	public void setSeg(int seg) {
		this.seg = seg;
	}

	public int getOcorrencia() {
		return ocorrencia;
	}

	public void setOcorrencia(int ocorrencia) {
		this.ocorrencia = ocorrencia;
	}

	public boolean isEntrada() {
		return entrada;
	}

	public void setEntrada(boolean entrada) {
		this.entrada = entrada;
	}
}
