/*
 * Immutable pair of a name and a count. Rules match on the name and add up the count. toString
 * renders both fields through Guava's toStringHelper.
 */
package app.event.params;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.common.base.MoreObjects;

import app.camera.home.StringLookup;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class CountRecord {
    @NonNull
    public final String name;

    @NonNull
    public final Integer count;

    /**
     * Both fields are set once here. Nothing at runtime enforces the non-null annotations.
     */
    public CountRecord(@NonNull String name, @NonNull Integer count) {
        this.name = name;
        this.count = count;
    }

    @Override
    @NonNull
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add(StringLookup.lookupString(""), name)
                .add(StringLookup.lookupString(""), count)
                .toString();
    }

    @NonNull
    public Integer getCount() {
        return count;
    }

    @NonNull
    public String getName() {
        return name;
    }
}
