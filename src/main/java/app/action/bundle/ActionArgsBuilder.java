/*
 * Collects optional string and integer arguments through chainable setters and turns them into an
 * Android Bundle for an event action. Each setter stores its value in a public field and returns
 * the same builder, so calls can be chained before createAction, inherited from ActionSource, is
 * invoked. createBundle copies only the values that are set: a string is skipped when null or
 * empty, an integer when null, and each key comes from StringLookup. The resulting Bundle,
 * together with the fixed event id and name below, is what ActionBase.dispatch passes to the event
 * logger.
 */
package app.action.bundle;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.common.base.Strings;

import app.camera.home.StringLookup;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ActionArgsBuilder extends ActionSource {

    /**
     * Assigned by setSubtitle(String) and written as a string entry when non-empty.
     */
    @Nullable
    public String position;

    @Nullable
    public String subtitle;

    @Nullable
    public String name = null;

    @Nullable
    public String label = null;

    /**
     * Boxed so that null can mean unset; createBundle adds it with putInt only when non-null.
     */
    @Nullable
    public Integer level = null;

    @Nullable
    public String caption = null;

    @Nullable
    public String description = null;

    @Nullable
    public String category = null;

    /**
     * Assigned by setPosition and written as an int entry when non-null.
     */
    @Nullable
    public Integer index = null;

    @Nullable
    public String tag = null;

    /**
     * Passing null clears an earlier value; an empty string also keeps the name out of the bundle.
     */
    public ActionArgsBuilder setName(@Nullable String name) {
        this.name = name;
        return this;
    }

    public ActionArgsBuilder setSubtitleText(@Nullable String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public ActionArgsBuilder setLabel(@Nullable String label) {
        this.label = label;
        return this;
    }

    public ActionArgsBuilder setPosition(@Nullable Integer index) {
        this.index = index;
        return this;
    }

    public ActionArgsBuilder setSubtitle(@Nullable String position) {
        this.position = position;
        return this;
    }

    public ActionArgsBuilder setLevel(@Nullable Integer level) {
        this.level = level;
        return this;
    }

    public ActionArgsBuilder setCaption(@Nullable String caption) {
        this.caption = caption;
        return this;
    }

    public ActionArgsBuilder setDescription(@Nullable String description) {
        this.description = description;
        return this;
    }

    public ActionArgsBuilder setCategory(@Nullable String category) {
        this.category = category;
        return this;
    }

    public ActionArgsBuilder setTag(@Nullable String tag) {
        this.tag = tag;
        return this;
    }

    @Override // app.action.bundle.ActionSource
    @NonNull
    public Bundle createBundle() {
        // A fresh Bundle is made on each call, so later setter calls do not change bundles that
        // were already built.
        Bundle bundle = new Bundle();
        // Strings.isNullOrEmpty treats null and "" alike, so an empty value is omitted rather than
        // stored as an empty entry.
        if (!Strings.isNullOrEmpty(this.name)) {
            bundle.putString(StringLookup.lookupString(""), this.name);
        }
        if (!Strings.isNullOrEmpty(this.description)) {
            bundle.putString(StringLookup.lookupString(""), this.description);
        }
        if (!Strings.isNullOrEmpty(this.category)) {
            bundle.putString(StringLookup.lookupString(""), this.category);
        }
        if (!Strings.isNullOrEmpty(this.tag)) {
            bundle.putString(StringLookup.lookupString(""), this.tag);
        }
        if (!Strings.isNullOrEmpty(this.caption)) {
            bundle.putString(StringLookup.lookupString(""), this.caption);
        }
        if (!Strings.isNullOrEmpty(this.subtitle)) {
            bundle.putString(StringLookup.lookupString(""), this.subtitle);
        }
        if (!Strings.isNullOrEmpty(this.position)) {
            bundle.putString(StringLookup.lookupString(""), this.position);
        }
        if (!Strings.isNullOrEmpty(this.label)) {
            bundle.putString(StringLookup.lookupString(""), this.label);
        }
        // intValue runs only after the null check; without the check, an unset index would throw
        // NullPointerException on unboxing.
        if (this.index != null) {
            bundle.putInt(StringLookup.lookupString(""), this.index.intValue());
        }
        if (this.level != null) {
            bundle.putInt(StringLookup.lookupString(""), this.level.intValue());
        }
        return bundle;
    }

    @Override // app.action.bundle.ActionSource
    @NonNull
    public String getName() {
        // Name that the anonymous action built in ActionSource.createAction reports through
        // ActionBase.getName.
        return StringLookup.lookupString("");
    }

    @Override // app.action.bundle.ActionSource
    public int getEventId() {
        // Fixed event id that dispatch hands to EventLogger.logEvent along with the bundle.
        return 67240565;
    }
}
