/*
 * Eight plain constants with no fields or methods.
 */
package lorvirel.java.structs;

public enum RWDiaSemana {
	DOMINGO, SEGUNDA, TERCA, QUARTA, QUINTA, SEXTA, SABADO, FERIADO
}
