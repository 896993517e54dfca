package app.ui.base;

import com.valdeno.wallpaperaccts.R;

/// The load-more footer's texts, as the app's R gives them.
public final class StringIds {
    public static final int loading = R.string.loading;
    public static final int done = R.string.done;
    public static final int no_network = R.string.no_network;
    public static final int store_no_more = R.string.store_no_more;
}
