/*
 * Builds the argument Bundle for another event type in the same way as ActionArgsBuilder, with a
 * larger set of optional fields. Chainable setters store values in public fields. createBundle
 * then copies each non-null integer and each non-null, non-empty string, in a fixed order, under a
 * key fetched from StringLookup. createAction, inherited from ActionSource, wraps that Bundle with
 * the event id and name from this class into a Dispatchable.
 */
package app.action.bundle;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Strings;

import app.camera.home.StringLookup;

public class CacheCleaner extends ActionSource {

    /**
     * Assigned by setCount and written as an int entry when non-null.
     */
    @Nullable
    public Integer count;

    /**
     * Has no setter, so callers assign this public field directly; it is added with putInt only
     * when non-null.
     */
    @Nullable
    public Integer rank;

    @Nullable
    public Integer sortOrder;

    /**
     * Integer entry that is separate from setTitle(String), which assigns description instead.
     */
    @Nullable
    public Integer title;

    @Nullable
    public String summary = null;

    @Nullable
    public String label = null;

    @Nullable
    public String hint = null;

    @Nullable
    public String tag = null;

    @Nullable
    public String category = null;

    @Nullable
    public String type = null;

    @Nullable
    public String url = null;

    /**
     * Assigned by setTitle(String) and written as a string entry when non-empty.
     */
    @Nullable
    public String description = null;

    @Nullable
    public String name = null;

    /**
     * Public field with no setter; it is included through putInt when non-null.
     */
    @Nullable
    public Integer priority = null;

    @Nullable
    public String icon = null;

    @Nullable
    public String caption = null;

    @Nullable
    public String extra = null;

    @Nullable
    public String footer = null;

    @Nullable
    public String note = null;

    /**
     * Returns this so that calls chain, for example new
     * CacheCleaner().setName(n).setCount(3).createAction().
     */
    @NonNull
    public CacheCleaner setSummary(@Nullable String summary) {
        this.summary = summary;
        return this;
    }

    @NonNull
    public CacheCleaner setLabel(@Nullable String label) {
        this.label = label;
        return this;
    }

    @NonNull
    public CacheCleaner setHint(@Nullable String hint) {
        this.hint = hint;
        return this;
    }

    @NonNull
    public CacheCleaner setTag(@Nullable String tag) {
        this.tag = tag;
        return this;
    }

    @NonNull
    public CacheCleaner setCategory(@Nullable String category) {
        this.category = category;
        return this;
    }

    @NonNull
    public CacheCleaner setType(@Nullable String type) {
        this.type = type;
        return this;
    }

    @NonNull
    public CacheCleaner setUrl(@Nullable String url) {
        this.url = url;
        return this;
    }

    @NonNull
    public CacheCleaner setTitle(@Nullable String description) {
        this.description = description;
        return this;
    }

    /**
     * Null unsets the count so that createBundle omits its int entry; zero is kept, because only
     * null is checked.
     */
    @NonNull
    public CacheCleaner setCount(@Nullable Integer count) {
        this.count = count;
        return this;
    }

    @NonNull
    public CacheCleaner setName(@Nullable String name) {
        this.name = name;
        return this;
    }

    @Override // app.action.bundle.ActionSource
    @NonNull
    public Bundle createBundle() {
        // A new Bundle is made on every call, so each createAction gets its own snapshot of the
        // current field values.
        Bundle bundle = new Bundle();
        // A string field reaches the bundle only if it is non-null and non-empty; setting "" has
        // the same effect as null.
        if (!Strings.isNullOrEmpty(this.name)) {
            bundle.putString(StringLookup.lookupString(""), this.name);
        }
        if (!Strings.isNullOrEmpty(this.description)) {
            bundle.putString(StringLookup.lookupString(""), this.description);
        }
        if (!Strings.isNullOrEmpty(this.category)) {
            bundle.putString(StringLookup.lookupString(""), this.category);
        }
        if (!Strings.isNullOrEmpty(this.type)) {
            bundle.putString(StringLookup.lookupString(""), this.type);
        }
        // Integer fields are checked only for null, so values of 0 or below are still written; for
        // example, sortOrder = 0 yields an int entry of 0.
        if (this.sortOrder != null) {
            bundle.putInt(StringLookup.lookupString(""), this.sortOrder.intValue());
        }
        if (this.title != null) {
            bundle.putInt(StringLookup.lookupString(""), this.title.intValue());
        }
        if (!Strings.isNullOrEmpty(this.summary)) {
            bundle.putString(StringLookup.lookupString(""), this.summary);
        }
        if (this.priority != null) {
            bundle.putInt(StringLookup.lookupString(""), this.priority.intValue());
        }
        if (!Strings.isNullOrEmpty(this.icon)) {
            bundle.putString(StringLookup.lookupString(""), this.icon);
        }
        if (!Strings.isNullOrEmpty(this.hint)) {
            bundle.putString(StringLookup.lookupString(""), this.hint);
        }
        if (!Strings.isNullOrEmpty(this.caption)) {
            bundle.putString(StringLookup.lookupString(""), this.caption);
        }
        if (!Strings.isNullOrEmpty(this.label)) {
            bundle.putString(StringLookup.lookupString(""), this.label);
        }
        if (!Strings.isNullOrEmpty(this.extra)) {
            bundle.putString(StringLookup.lookupString(""), this.extra);
        }
        if (!Strings.isNullOrEmpty(this.tag)) {
            bundle.putString(StringLookup.lookupString(""), this.tag);
        }
        if (this.count != null) {
            bundle.putInt(StringLookup.lookupString(""), this.count.intValue());
        }
        if (this.rank != null) {
            bundle.putInt(StringLookup.lookupString(""), this.rank.intValue());
        }
        if (!Strings.isNullOrEmpty(this.footer)) {
            bundle.putString(StringLookup.lookupString(""), this.footer);
        }
        if (!Strings.isNullOrEmpty(this.url)) {
            bundle.putString(StringLookup.lookupString(""), this.url);
        }
        if (!Strings.isNullOrEmpty(this.note)) {
            bundle.putString(StringLookup.lookupString(""), this.note);
        }
        return bundle;
    }

    @Override // app.action.bundle.ActionSource
    @NonNull
    public String getName() {
        // Name that the anonymous action from createAction returns through ActionBase.getName.
        return StringLookup.lookupString("");
    }

    @Override // app.action.bundle.ActionSource
    public int getEventId() {
        // Fixed event id that ActionBase.dispatch passes to EventLogger.logEvent with this bundle.
        return 67244405;
    }
}
