/*
 * Throws IllegalArgumentException when the condition is false, with the message built by
 * String.format from the pattern and arguments.
 */
package app.util2;

public class Preconditions2 {
    public static void checkArgument(boolean expression, String errorMessage, Object... errorMessageArgs) {
        if (!expression) {
            throw new IllegalArgumentException(String.format(errorMessage, errorMessageArgs));
        }
    }
}
