// Stand-in for the remote config service's feature base, which is not to be had here: a sync
// collector with a name, the key it fetches for and the context it runs in.
package app.broadcast.page.feature;

import android.content.Context;

import app.broadcast.channel.collect.BaseCollector;

public abstract class BaseFeature extends BaseCollector {
    public final Context context;

    public BaseFeature(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract String getName();

    public abstract String getConfigKey();
}
