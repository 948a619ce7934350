/*
 * Each test starts a JDK HttpServer on a free loopback port that records every request's headers.
 * It then builds a CXF proxy for the one-method Eco interface aimed at that server, lets an
 * authentication or proxy helper configure the underlying Client, and makes one call whose failure
 * is ignored. The headers recorded for that call are what the assertions check. System properties
 * the helpers read are set inside tests and cleared after each one.
 */
package brivetec.net.ws.cxf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.cxf.endpoint.Client;
import org.apache.cxf.frontend.ClientProxy;
import org.apache.cxf.frontend.ClientProxyFactoryBean;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

/**
 * The helpers on a real CXF client, against JDK HttpServers on loopback.
 */
class HelpersTest {

    /**
     * Only a service class for the proxy factory; no server implements it, since every call is
     * answered with an error.
     */
    public interface Eco {
        String eco(String texto);
    }

    private final BlockingQueue<Headers> requests = new LinkedBlockingQueue<>();
    private HttpServer server;

    @AfterEach
    void stop() {
        // Runs after every test, so each test must assign server before calling call(); clearing
        // the properties keeps values set by one test out of the next.
        server.stop(0);
        for (String key : new String[] {"http.user", "http.password", "http.proxyHost", "http.proxyPort",
                "http.proxy.user", "http.proxy.password"}) {
            System.clearProperty(key);
        }
    }

    /** A server that records each request's headers and answers 500 with no body. */
    private static HttpServer start(BlockingQueue<Headers> queue) throws Exception {
        // Port 0 lets the OS pick a free port, which is read back later through getAddress().
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            queue.add(exchange.getRequestHeaders());
            // A length of -1 sends the 500 with no response body, so the SOAP call fails on the
            // client.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        http.start();
        return http;
    }

    /** Makes a client for the server, lets the helper configure it and sends one call. */
    private Headers call(AbstractSettingHelper helper) throws Exception {
        ClientProxyFactoryBean factory = new ClientProxyFactoryBean();
        factory.setServiceClass(Eco.class);
        factory.setAddress("http://127.0.0.1:" + server.getAddress().getPort() + "/eco");
        Eco eco = (Eco) factory.create();
        Client client = ClientProxy.getClient(eco);
        helper.configure(client);
        try {
            eco.eco("ola");
        } catch (Exception expected) {
            // the server answers with no SOAP body
        }
        // Returns null if no request reached this server within five seconds, which the proxy test
        // relies on.
        return requests.poll(5, TimeUnit.SECONDS);
    }

    private static String basic(String user, String password) {
        // Builds the expected HTTP Basic value: "Basic " followed by the Base64 of user:password
        // in UTF-8.
        return "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void basicAuthenticationReachesTheServer() throws Exception {
        server = start(requests);
        BasicAuthenticationHelper helper = new BasicAuthenticationHelper();
        helper.setBasicAuthentication("academia", "s3nha");

        assertEquals(basic("academia", "s3nha"), call(helper).getFirst("Authorization"));
    }

    @Test
    void basicAuthenticationDefaultsToSystemProperties() throws Exception {
        server = start(requests);
        // Without the properties no Authorization header is sent; a helper made after they are set
        // sends them.
        assertNull(call(new BasicAuthenticationHelper()).getFirst("Authorization"));

        System.setProperty("http.user", "recepcao");
        System.setProperty("http.password", "1234");
        assertEquals(basic("recepcao", "1234"), call(new BasicAuthenticationHelper()).getFirst("Authorization"));
    }

    @Test
    void proxyFromSystemPropertiesCarriesItsCredentials() throws Exception {
        server = start(requests);
        BlockingQueue<Headers> proxied = new LinkedBlockingQueue<>();
        HttpServer proxy = start(proxied);
        try {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(proxy.getAddress().getPort()));
            System.setProperty("http.proxy.user", "proxyuser");
            System.setProperty("http.proxy.password", "proxypass");

            // null means the target server saw no request, because it went to the proxy server
            // instead.
            assertNull(call(new ProxyHelper()));

            Headers request = proxied.poll(5, TimeUnit.SECONDS);
            // The proxied request still names the target host and port in Host and carries the
            // proxy credentials as Proxy-Authorization.
            assertEquals("127.0.0.1:" + server.getAddress().getPort(), request.getFirst("Host"));
            assertEquals(basic("proxyuser", "proxypass"), request.getFirst("Proxy-Authorization"));
        } finally {
            proxy.stop(0);
        }
    }
}
