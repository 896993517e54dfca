/*
 * Hands out rising request codes from a shared static counter, restarting at 1 near
 * Integer.MAX_VALUE.
 */
package app.notify.helper;

public class SequenceGenerator {

    public static int counter = 1;

    public static int nextSequence(int max) {
        counter = counter + 1;
        if (counter + max < Integer.MAX_VALUE) {
            return counter + max;
        }
        counter = 1;
        return 1;
    }
}
