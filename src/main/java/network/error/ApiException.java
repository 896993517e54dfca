/*
 * A checked exception that carries only a message, handed to reportError.
 */
package network.error;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
