/*
 * Carries a bitmap and two flags describing a wallpaper configuration change. It has value
 * equality, a matching hash and a readable toString. Each field defaults to null or false, and the
 * fields stay public and mutable after construction.
 */
package app.wallpaper.event;

import android.graphics.Bitmap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WallpaperConfigChangeEvent {
    /**
     * Public and writable, so changing a field after the event is stored in a hash-based
     * collection changes its hash and can make it unfindable.
     */
    public Bitmap bitmap;
    public boolean contentUpdate;
    public boolean isSwitchLoopStatus;

    public WallpaperConfigChangeEvent() {
        // Mask 7 sets bits 1, 2 and 4, so all three arguments take their defaults: null, false,
        // false.
        this(null, false, false, 7, null);
    }

    // Applies the default values for the arguments flagged in mask.
    public WallpaperConfigChangeEvent(Bitmap bitmap, boolean contentUpdate, boolean isSwitchLoopStatus, int mask, DefaultConstructorMarker constructorMarker) {
        // Each set bit replaces the matching argument. For example, mask 2 with contentUpdate true
        // yields false while keeping the given bitmap and loop flag.
        this((mask & 1) != 0 ? null : bitmap, (mask & 2) != 0 ? false : contentUpdate, (mask & 4) != 0 ? false : isSwitchLoopStatus);
    }

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public final boolean isContentUpdate() {
        return this.contentUpdate;
    }

    public final boolean isSwitchLoopStatus() {
        return this.isSwitchLoopStatus;
    }

    public WallpaperConfigChangeEvent(Bitmap bitmap, boolean contentUpdate, boolean isSwitchLoopStatus) {
        this.bitmap = bitmap;
        this.contentUpdate = contentUpdate;
        this.isSwitchLoopStatus = isSwitchLoopStatus;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WallpaperConfigChangeEvent)) {
            return false;
        }
        WallpaperConfigChangeEvent wallpaperConfigChangeEvent = (WallpaperConfigChangeEvent) other;
        // areEqual is null-safe, so two null bitmaps match; non-null bitmaps are compared with
        // Bitmap.equals.
        if (!Intrinsics.areEqual(this.bitmap, wallpaperConfigChangeEvent.bitmap)) {
            return false;
        }
        boolean contentUpdate = this.contentUpdate;

        boolean otherContentUpdate = wallpaperConfigChangeEvent.contentUpdate;
        if (contentUpdate != otherContentUpdate) {
            return false;
        }

        boolean switchLoopStatus = this.isSwitchLoopStatus;
        boolean otherSwitchLoopStatus = wallpaperConfigChangeEvent.isSwitchLoopStatus;
        if (switchLoopStatus != otherSwitchLoopStatus) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Bitmap bitmap = this.bitmap;
        // Uses the 31-multiplier scheme over bitmap, then contentUpdate, then the loop flag. For
        // example, a null bitmap with contentUpdate true and loop false gives (0 + 1) * 31 + 0 =
        // 31.
        int hashCode = (bitmap == null ? 0 : bitmap.hashCode()) * 31;
        boolean contentUpdate = this.contentUpdate;
        // A boolean contributes 1 when true and 0 when false, so flipping a flag always changes
        // the hash.
        int contentHash = contentUpdate ? 1 : 0;
        int hashCode2 = (hashCode + contentHash) * 31;
        boolean switchLoopStatus = this.isSwitchLoopStatus;
        int switchHash = switchLoopStatus ? 1 : 0;

        return hashCode2 + switchHash;
    }

    @Override
    public String toString() {
        // The bitmap is printed through its own toString, or as "null" when absent.
        return "WallpaperConfigChangeEvent(bitmap=" + this.bitmap + ", contentUpdate=" + this.contentUpdate + ", isSwitchLoopStatus=" + this.isSwitchLoopStatus + ")";
    }
}
