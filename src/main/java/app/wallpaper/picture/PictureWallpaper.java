/*
 * Value object holding one wallpaper URL that can travel through a Parcel. writeToParcel writes
 * only the url string, and CREATOR reads it back as the same single field. equals, hashCode and
 * toString all go by the url.
 */
package app.wallpaper.picture;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

/**
 * 壁纸数据类，保存壁纸图片的 URL，可通过 Parcel 传递。
 */
public final class PictureWallpaper implements Parcelable {
    public final String url;

    /**
     * 构造函数，用于初始化 PictureWallpaper 对象。
     *
     * @param url 壁纸图片的 URL
     */
    public PictureWallpaper(String url) {
        this.url = url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel carries only this string, so writing here and reading in createFromParcel
        // must stay in the same order and count.
        dest.writeString(this.url);
    }

    @Override
    public int describeContents() {
        // 0 says the parcel holds no file descriptors or other special contents.
        return 0;
    }

    public static final Creator<PictureWallpaper> CREATOR = new Creator<PictureWallpaper>() {
        @Override
        public final PictureWallpaper createFromParcel(Parcel source) {
            // readString may return null, which goes straight into the constructor.
            return new PictureWallpaper(source.readString());
        }

        @Override
        public final PictureWallpaper[] newArray(int size) {
            // Parcel uses this to build arrays of this type; the slots start as null.
            return new PictureWallpaper[size];
        }
    };

    /**
     * 获取壁纸图片的 URL。
     *
     * @return 壁纸图片的 URL
     */
    public final String getUrl() {
        return url;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PictureWallpaper)) {
            return false;
        }
        PictureWallpaper other = (PictureWallpaper) obj;
        // Two wallpapers with the same url are equal, and two with null urls are equal too.
        return Intrinsics.areEqual(this.url, other.url);
    }

    @Override
    public int hashCode() {
        return this.url.hashCode();
    }

    @Override
    public String toString() {
        return "PictureWallpaper(url=" + this.url + ")";
    }
}
