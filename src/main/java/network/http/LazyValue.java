/*
 * Computes a value once through create and returns that cached value under a lock.
 */
package network.http;

public abstract class LazyValue<T> {

    public T value;

    public abstract T create();

    public final T get() {
        synchronized (this) {
            if (value == null) {
                value = create();
            }
            return value;
        }
    }
}
