/*
 * Serializable value describing one share destination by id, package, activity name and label.
 * ShareHelper addresses its intent with activityName as the package and label as the class, and
 * uses packageName only in its launch-failure toast.
 */
package app.ui.share;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ShareTarget implements Serializable {

    public int id;

    public String packageName;

    public String activityName;

    public String label;

    public ShareTarget() {
    }

    public ShareTarget(int id, String packageName, String activityName, String label) {
        this.id = id;
        this.packageName = packageName;
        this.activityName = activityName;
        this.label = label;
    }

    /** The Kotlin defaults form: bit 8 of the mask leaves the last value out. */
    public ShareTarget(int id, String packageName, String activityName, String label, int mask, DefaultConstructorMarker marker) {
        // Only that one bit is read: a mask of 8 or 9 leaves label null, while 7 keeps it.
        this(id, packageName, activityName, (mask & 8) != 0 ? null : label);
    }

    public final String getPackageName() {
        return packageName;
    }

    public final int getId() {
        return id;
    }

    public final String getActivityName() {
        return activityName;
    }

    public final String getLabel() {
        return label;
    }
}
