package app.action.bundle;

/** An analytics event that sends itself. */
public interface Dispatchable {
    void dispatch();
}
