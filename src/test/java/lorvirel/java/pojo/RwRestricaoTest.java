/*
 * Pins the string formats RwRestricao builds: a period as two epoch-second values joined by '#', a
 * time band as '$'-separated start, end and day code, and fingerprints as trimmed templates with
 * their index.
 */
package lorvirel.java.pojo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.List;

import org.junit.jupiter.api.Test;

import lorvirel.java.structs.RWDiaSemana;

class RwRestricaoTest {

    private static long seconds(LocalDate date, LocalTime time) {
        // Epoch seconds of a local date and time in the JVM's default zone, so the expected values
        // follow the machine's zone.
        return date.atTime(time).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    @Test
    void periodoIsTwoLocalMidnightsInSeconds() {
        String expected = seconds(LocalDate.of(2026, 1, 31), LocalTime.MIDNIGHT) + "#"
                + seconds(LocalDate.of(2026, 12, 1), LocalTime.MIDNIGHT);

        // Arguments go day, month, year: 31/1/2026, then 1/12/2026.
        assertEquals(expected, RwRestricao.getPeriodo(31, 1, 2026, 1, 12, 2026));
    }

    @Test
    void faixaIsTodaysTimesAndTheDay() {
        // The '$' is escaped because split takes a regex, in which '$' anchors the end.
        String[] faixa = RwRestricao.getFaixa(RWDiaSemana.SABADO, 6, 30, 22, 15).split("\\$");

        LocalDate today = LocalDate.now();
        long inicio = seconds(today, LocalTime.of(6, 30));
        long fim = seconds(today, LocalTime.of(22, 15));
        assertEquals(3, faixa.length);
        assertEquals(inicio, Long.parseLong(faixa[0]));
        assertEquals(fim, Long.parseLong(faixa[1]));
        assertEquals("6#", faixa[2]);
    }

    @Test
    void digitaisAreTrimmedAndNumbered() {
        RwDigital polegar = new RwDigital();
        polegar.setTemplate1(" T1 ");
        polegar.setTemplate2("T2\n");
        RwDigital indicador = new RwDigital();
        indicador.setTemplate1("T3");
        indicador.setTemplate2("T4");

        // Surrounding spaces and the newline are gone, and each pair ends with its list index and
        // '#'.
        assertEquals("T1$T2$0#T3$T4$1#", RwRestricao.getDigitais(List.of(polegar, indicador)));
    }
}
