package br.com.allavio.gym.catraca;

import groovy.lang.Closure;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the callbacks that the turnstile drivers share with the app.
 */
public class MainController {

    protected final static Logger log = LoggerFactory.getLogger(MainController.class);

    /**
     * Called with each status message of the turnstile communication; it logs the message.
     */
    public static Closure doWithStatusMessageCompartilhado = new Closure<Object>(null) {
        // Groovy routes call(...) on this closure to doCall. The null owner leaves it with no
        // enclosing object, and it always returns null.
        public Object doCall(Object message) {
            log.info("{}", message);
            return null;
        }
    };
}
