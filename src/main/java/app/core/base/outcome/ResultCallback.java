/*
 * Receives a single result of type T through one callback.
 */
package app.core.base.outcome;

public interface ResultCallback<T> {
    void callback(T value);
}
