// Stand-in for the remote config service's active settings, which are not to be had here: the app
// key the app handed in.
package app.broadcast.page;

public final class ActiveConfig {
    public final String value;

    public ActiveConfig(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
