package brivetec.net.ws.cxf;

import java.util.HashMap;

import org.apache.cxf.configuration.security.AuthorizationPolicy;
import org.apache.cxf.endpoint.Client;
import org.apache.cxf.transport.http.HTTPConduit;

/**
 * A setting helper to support HTTP authentication
 */
public class BasicAuthenticationHelper extends AbstractSettingHelper {

    /**
     * Method used to apply an username and a password to the WebService client created by the factory
     *
     * @param user
     * @param password
     * 
     */
    public void setBasicAuthentication(String user, String password) {
        // This replaces the whole map, so the defaults read from system properties are dropped,
        // not merged.
        this.properties = new HashMap<String, String>();
        this.properties.put("http.user", user);
        this.properties.put("http.password", password);
    }

    @Override
    protected void setDefaultProperties() {
        // defaults come from the JVM system properties
        this.properties = new HashMap<String, String>();
        // Either value is null when its system property is unset.
        this.properties.put("http.user", System.getProperty("http.user"));
        this.properties.put("http.password", System.getProperty("http.password"));
    }

    @Override
    protected void configureClientParameters(Client client) {

        // This throws ClassCastException if the client's conduit is not an HTTPConduit.
        HTTPConduit http = (HTTPConduit) client.getConduit();

        String username = this.properties.get("http.user");
        String password = this.properties.get("http.password");

        // Credentials are applied only when both are non-null. Otherwise the conduit's existing
        // authorization is left as it was.
        if (username != null && password != null) {
            AuthorizationPolicy authPolicy = http.getAuthorization();
            authPolicy.setUserName(username);
            authPolicy.setPassword(password);
        }
    }
}
