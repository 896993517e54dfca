package app.cache.entry;

import android.text.TextUtils;

/** A bound ad's link: it is invalid when it has none to open. */
public abstract class ResourceValidator {
    public abstract String getUrl();

    public boolean isInvalid() {
        return TextUtils.isEmpty(getUrl());
    }
}
