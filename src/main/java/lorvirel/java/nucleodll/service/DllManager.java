/*
 * Declares an empty service class with no fields or methods.
 */
package lorvirel.java.nucleodll.service;

public class DllManager {
}
