// Stand-in for the remote config service's collector context, which is not to be had here: its
// settings are read from the app's config store, and it has no channel until one is set.
package app.broadcast.channel.collect;

import app.broadcast.channel.Channel;
import app.telemetry.ConfigCache;

public final class AppContext {
    public static final AppContext INSTANCE = new AppContext();
    public static Channel channel;

    public static int getConfigInt(String key, int defaultValue) {
        return ConfigCache.getInt(key, defaultValue);
    }

    public static Channel getChannel() {
        return channel;
    }
}
