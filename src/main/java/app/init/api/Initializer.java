package app.init.api;

/** An ad session that holds the network's resources until the page that showed it ends. */
public interface Initializer {
    void release();
}
