package app.update.dialog;

/**
 * Single-argument test; every use shown here tests against a Context.
 */
public interface Predicate2<T> {
    /**
     * Tests the predicate.
     * @param  t  the first parameter.
     * @return {@code true} if the predicate holds
     */
    boolean call(T t);
}
