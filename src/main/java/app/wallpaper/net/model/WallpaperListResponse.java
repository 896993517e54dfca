/*
 * A page of wallpapers parsed from JSON: endReached comes from the end key and wallpapers from
 * wallpaperList, and each item carries one url. Equality and hashing are value-based over both
 * fields.
 */
package app.wallpaper.net.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.camera.home.StringLookup;

import kotlin.jvm.internal.Intrinsics;

public final class WallpaperListResponse {
    @SerializedName("end")
    public boolean endReached;
    @SerializedName("wallpaperList")
    public List<WallpaperItem> wallpapers;

    public final List<WallpaperItem> getWallpapers() {
        return this.wallpapers;
    }

    @Override
    public String toString() {
        return StringLookup.lookupString("") + this.endReached + StringLookup.lookupString("") + this.wallpapers + ")";
    }

    @Override
    public int hashCode() {
        // Example: endReached true with an empty list gives 1*31 + 1 = 32, since an empty List
        // hashes to 1.
        return ((this.endReached ? 1 : 0) * 31) + this.wallpapers.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WallpaperListResponse)) {
            return false;
        }
        WallpaperListResponse thatData = (WallpaperListResponse) other;
        if (this.endReached != thatData.endReached) {
            return false;
        }
        // areEqual treats two null lists as equal and compares non-null ones with List.equals,
        // element by element.
        if (!Intrinsics.areEqual(this.wallpapers, thatData.wallpapers)) {
            return false;
        }
        return true;
    }

    public static final class WallpaperItem {
        @SerializedName("url")
        public String url;

        public final String getUrl() {
            return this.url;
        }
    }
}
