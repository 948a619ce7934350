/*
 * Fills the helper's shared properties map with HTTP proxy settings from JVM system properties,
 * then applies them to a CXF client's HTTP conduit. configureClientParameters depends on the map
 * set up by setDefaultProperties. A proxy is configured only when a host is present; the port and
 * the credentials are each optional below that.
 */
package brivetec.net.ws.cxf;

import java.util.HashMap;

import org.apache.cxf.endpoint.Client;
import org.apache.cxf.transport.http.HTTPConduit;

public class ProxyHelper extends AbstractSettingHelper {

    @Override
    protected void setDefaultProperties() {
        this.properties = new HashMap<String, String>();
        this.properties.put("http.proxyHost", System.getProperty("http.proxyHost"));
        this.properties.put("http.proxyPort", System.getProperty("http.proxyPort"));
        this.properties.put("http.proxy.user", System.getProperty("http.proxy.user"));
        this.properties.put("http.proxy.password", System.getProperty("http.proxy.password"));
    }

    @Override
    protected void configureClientParameters(Client client) {


        // Any key missing from the system properties was stored as null, so each of these may be
        // null.
        String hostname = this.properties.get("http.proxyHost");
        String port = this.properties.get("http.proxyPort");
        String proxyUsername = this.properties.get("http.proxy.user");
        String proxyPassword = this.properties.get("http.proxy.password");       


        HTTPConduit http = (HTTPConduit) client.getConduit();

        // Without a host, the port and credentials are ignored even if they are set.
        if (hostname != null) {
            http.getClient().setProxyServer(hostname);

            if (port != null) {
                // A non-numeric port string makes parseInt throw NumberFormatException.
                http.getClient().setProxyServerPort(Integer.parseInt(port));
            }
            // Credentials are applied only as a pair; a user without a password is skipped.
            if (proxyUsername != null && proxyPassword != null) {
                http.getProxyAuthorization().setUserName(proxyUsername);
                http.getProxyAuthorization().setPassword(proxyPassword);
            }
        }

    }
}
