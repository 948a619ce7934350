package brivetec.net.ws.cxf;

import java.util.Map;

import org.apache.cxf.endpoint.Client;

/**
 * Base of the helpers that put settings on a CXF client. A new helper starts from its defaults,
 * which a subclass may replace through its own setters.
 */
public abstract class AbstractSettingHelper {

    protected Map<String, String> properties;

    /**
     * setDefaultProperties runs inside this constructor, before any subclass field initializers,
     * so an override must not depend on the subclass's own initialized fields.
     */
    public AbstractSettingHelper() {
        setDefaultProperties();
    }

    /**
     * Applies the helper's settings to the client.
     */
    public void configure(Client client) {
        configureClientParameters(client);
    }

    protected abstract void setDefaultProperties();

    protected abstract void configureClientParameters(Client client);
}
