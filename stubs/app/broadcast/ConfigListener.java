// Stand-in for the remote config service's listener type (see AppContext); it is never called.
package app.broadcast;

public interface ConfigListener {
}
