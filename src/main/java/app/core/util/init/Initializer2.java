package app.core.util.init;

/** The initializer contract under the name the Baidu initializer uses. */
public interface Initializer2 extends Initializer {
}
