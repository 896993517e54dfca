/*
 * One-flag message that says whether a preview should update. The no-argument form sets the flag
 * to true through the mask constructor.
 */
package app.picture.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PreviewUpdateMsg {
    public boolean isUpdate;

    public PreviewUpdateMsg( boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    // When bit 1 of the mask is set, isUpdate defaults to true
    public PreviewUpdateMsg(boolean isUpdate, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? true : isUpdate);
    }

    public PreviewUpdateMsg() {
        // Mask 1 has bit 1 set, so the false placeholder is ignored and isUpdate becomes true.
        this(false, 1, null);
    }


    public boolean equals(Object object)
    {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PreviewUpdateMsg)) {
            return false;
        }
        PreviewUpdateMsg msg = (PreviewUpdateMsg)object;
        return this.isUpdate == msg.isUpdate;
    }

    public int hashCode() {
       // The hash is 1 for true and 0 for false, matching equals.
       return this.isUpdate ? 1 : 0;
    }

    public String toString() {
        return "UpdatePreviewModelMsg(isUpdate=" + this.isUpdate + ')';
    }
}
