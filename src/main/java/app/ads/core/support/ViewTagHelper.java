package app.ads.core.support;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/** The screen a view stands on, by its class name as ScreenTracker keeps it. */
public final class ViewTagHelper {
    private ViewTagHelper() {
    }

    public static String getTag(View view) {
        Context context = view == null ? null : view.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? context.getClass().getName() : null;
    }
}
