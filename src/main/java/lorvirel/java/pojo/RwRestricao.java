/*
 * Builds delimited text fields from time ranges and fingerprint templates. Times become epoch
 * seconds in the JVM's local time zone.
 */
package lorvirel.java.pojo;

import lorvirel.java.structs.RWDiaSemana;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class RwRestricao {

	/**
	 * Uses today's date with the given hour and minute and zero seconds for both ends. The result
	 * is "inicio$fim$d#", where d is the weekday's ordinal. Milliseconds are dropped by dividing
	 * by 1000.
	 */
	public static String getFaixa(RWDiaSemana dia, int horaInicial, int minutoInicial, int horaFinal, int minutoFinal){
		
		Date times = new Date();
				
		times.setHours(horaInicial); // set hours
		times.setMinutes(minutoInicial); // set minutes
		times.setSeconds(0);
		long inicio = times.getTime() / 1000; // time in seconds

		times = new Date();

		times.setHours(horaFinal); // set hours
		times.setMinutes(minutoFinal); // set minutes
		times.setSeconds(0);
		long fim = times.getTime() / 1000; // time in seconds

		String retorno = inicio + "$" + fim + "$"+dia.ordinal()+"#";
		
		return retorno;
	}
	
	/**
	 * Joins the entries as "template1$template2$index#", with the index counting up from 0. Each
	 * RwDigital's templates are trimmed and written back, so the caller's objects change. An empty
	 * list returns "".
	 */
	public static String getDigitais(List<RwDigital> digitais){
		String retorno = "";
		System.out.println("AQUI 1");
		System.out.println(" TAM DENTRO "+digitais.size());
		
		 Iterator<RwDigital> it = digitais.iterator();
		 int i = 0;
		System.out.println("AQUI 2");
	        while( it.hasNext() ){    	 	
	        	System.out.println(" Entrou");
	            RwDigital rwDigital = it.next();

	            rwDigital.setTemplate1(rwDigital.getTemplate1().trim());
	            System.out.println("DIG1 SIZE - "+rwDigital.getTemplate1().length());
	            
	            rwDigital.setTemplate2(rwDigital.getTemplate2().trim());
	            System.out.println("DIG2 SIZE - "+rwDigital.getTemplate2().length());
	            retorno+= rwDigital.getTemplate1()+"$"+rwDigital.getTemplate2()+"$"+(i++)+"#";
	        }
		return retorno;
	}
	
	/**
	 * Date counts years from 1900 and months from zero, so year and month are shifted here. Each
	 * end is local midnight of that day in epoch seconds, joined as "inicio#fim".
	 */
	public static String getPeriodo(int diaInicial, int mesInicial, int anoInicial, int diaFinal, int mesFinal, int anoFinal){
		
		Date d= new Date(anoInicial-1900,mesInicial-1,diaInicial);
		long inicio = d.getTime() / 1000; // time in seconds
		
		Date d2= new Date(anoFinal-1900,mesFinal-1,diaFinal);
		long fim = d2.getTime() / 1000; // time in seconds

		String retorno = inicio + "#" + fim;
		
		return retorno;
	}
	
}
