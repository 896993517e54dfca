/*
 * Carries one media-store video through a Parcel, with the same layout as Photo plus a duration
 * after the size. writeToParcel writes the eight fields in constructor order, and
 * CREATOR.createFromParcel reads them back in that order, so the two must change together.
 */
package app.media.gallery

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/** A video in the device's media store; dates and duration are in milliseconds. */
data class Video(
    val id: Int,
    val bucketId: Int,
    val bucketName: String,
    val dateAdded: Long,
    val dateModified: Long,
    val uri: Uri,
    val size: Long,
    val duration: Long,
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Each read in createFromParcel takes the next value in this sequence. Inserting a field in
     * one place but not the other shifts every value after it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(bucketId)
        dest.writeString(bucketName)
        dest.writeLong(dateAdded)
        dest.writeLong(dateModified)
        dest.writeParcelable(uri, flags)
        dest.writeLong(size)
        dest.writeLong(duration)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Video> {
            // readString falls back to an empty name. The uri read must not be null, or the !!
            // throws.
            override fun createFromParcel(source: Parcel) = Video(
                source.readInt(), source.readInt(), source.readString() ?: "", source.readLong(),
                source.readLong(), source.readParcelable(Uri::class.java.classLoader)!!, source.readLong(),
                source.readLong()
            )

            override fun newArray(size: Int) = arrayOfNulls<Video>(size)
        }
    }
}
