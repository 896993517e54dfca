/*
 * Immutable record of a page's class, title and summary. PageRegistry.register creates it after
 * checking those values for null, since the constructor itself does not check them.
 */
package app.core.base.pages;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.common.base.MoreObjects;

import app.camera.home.StringLookup;

import app.cache.entry.StoredEntry;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public final class PageSpec {

    @NonNull
    public final Class<? extends StoredEntry<?, ?>> pageClass;

    @NonNull
    public final String title;

    @NonNull
    public final String summary;

    public PageSpec(@NonNull Class<? extends StoredEntry<?, ?>> storedEntry,
                     @NonNull String title,
                     @NonNull String summary) {
        this.pageClass = storedEntry;
        this.title = title;
        this.summary = summary;
    }

    @NonNull
    @Override
    public String toString() {
        // The name and the field labels all come from StringLookup, so the output follows that
        // lookup rather than the field names.
        MoreObjects.ToStringHelper builder = MoreObjects
                .toStringHelper(StringLookup.lookupString(""))
                .add(StringLookup.lookupString(""), pageClass)
                .add(StringLookup.lookupString(""), title)
                .add(StringLookup.lookupString(""), summary);

        return builder.toString();
    }

    @NonNull
    public Class<? extends StoredEntry<?, ?>> getPageClass() {
        return pageClass;
    }
}
