package lorvirel.java.nucleodll.service;

import br.com.allavio.gym.catraca.MainController;
import br.com.allavio.gym.tools.ObservablePacoteGymStyle;

import lorvirel.java.structs.RwPacoteRecepcao;
import lorvirel.java.wrapper.LorviRel_Wrapper;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Listens for UDP datagrams from the turnstile device and hands each one to the native wrapper.
 * run only starts the inner listener thread, which loops forever on the shared socket bound to
 * PORTA_NUCLEO. After each packet it records the sender's address in IP. UDPManagerOut sends its
 * replies to that address. Packets the wrapper accepts are published through observablePacote.
 */
public class UDPManagerIn extends Thread {
	protected static final Logger log = LoggerFactory.getLogger(UDPManagerIn.class);
	private static DatagramSocket socket;
	public static String IP;
	public static String BROADCAST;
	public static int PORTA_DISPOSITIVO = 2000;
	public static int PORTA_NUCLEO = 1406;
	public static final ObservablePacoteGymStyle observablePacote = new ObservablePacoteGymStyle(null);

	/**
	 * Rebuilds BROADCAST from the current IP by replacing the last dotted part with 255, so
	 * a.b.c.d becomes a.b.c.255. IP must already be set and contain a dot.
	 */
	public static String getBROADCAST() {
		BROADCAST = IP;
		BROADCAST = BROADCAST.subSequence(0, BROADCAST.lastIndexOf("."))+".255";
		return BROADCAST;
	}

	/**
	 * Binds lazily on the first call, and UDPManagerOut reuses this same socket for sending. If
	 * the port is taken, the error is logged and null is returned, and the next call tries to bind
	 * again.
	 */
	public static DatagramSocket getSocket() {
		if (socket == null) {
			try {
				socket = new DatagramSocket(PORTA_NUCLEO);   
			} catch (SocketException e) {
				e.printStackTrace();
				log.error("#### Porta Em USO", e);
			} 
		}
		return socket;
	}
	

	@Override
	public void run() {
		MainController.doWithStatusMessageCompartilhado.call("Iniciando escuta com a catraca");
		// The listener thread is created once with this object, so run can start it only once; a
		// second start throws IllegalThreadStateException.
		escuta.start();
	}

	private Thread escuta = new Thread() {

		@Override
		public void run() {

			for (;;) {
				// A new buffer is allocated on each pass, so a packet already published keeps its
				// own bytes when the next datagram arrives.
				byte[] buffer = new byte[1024];
				DatagramPacket resposta = new DatagramPacket(buffer, buffer.length);
				try {
					UDPManagerIn.getSocket().receive(resposta);

					UDPManagerOut.prepare(resposta.getData(), resposta.getLength());
					// remember the device address to reply to
					UDPManagerIn.IP = resposta.getAddress().getHostAddress();
					
					// getData returns the whole 1024-byte buffer, so the received length is passed
					// in to bound the valid bytes.
					RwPacoteRecepcao iPacote = new RwPacoteRecepcao(resposta.getLength(), resposta.getData());
					
					int retorno = LorviRel_Wrapper.RWTrataResposta(iPacote);
					
					// Only packets the wrapper reports as SUCESSO reach observers.
					if (retorno == LorviRel_Wrapper.SUCESSO) {
						observablePacote.setValue(iPacote);

					}

					
					String status = "";
					
					status += " Status:" + iPacote.getStatus();
					status += " - " + iPacote.getNomeStatus();
					status += " Comando:" + iPacote.getComando();
					status += " - " + iPacote.getNomeComando();
					if (iPacote.isAck()) {
						System.out.println(" Ack");
					}

				} catch (Exception ex) {
					// Any failure, including a null socket, is caught here, so the loop keeps
					// receiving.
					System.out.println(" Erro " + ex.getMessage());
					ex.printStackTrace();
				}

				try {
					Thread.sleep(100);
				} catch (InterruptedException ex) {
					System.out.println(" InterruptedException 308 -" + ex.getMessage());
				}

			}
		}

	};

}
