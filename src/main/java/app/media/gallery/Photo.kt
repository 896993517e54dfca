/*
 * Carries one media-store picture through a Parcel, so it can travel in intents or saved state.
 * writeToParcel writes the seven fields in constructor order, and CREATOR.createFromParcel reads
 * them back in that same order.
 */
package app.media.gallery

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/** A picture in the device's media store; dates are in milliseconds. */
data class Photo(
    val id: Int,
    val bucketId: Int,
    val bucketName: String,
    val dateAdded: Long,
    val dateModified: Long,
    val uri: Uri,
    val size: Long,
) : Parcelable {
    override fun describeContents() = 0

    /**
     * This write order is the whole parcel format. Adding or moving a field here means changing
     * createFromParcel the same way, or every later read shifts.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(bucketId)
        dest.writeString(bucketName)
        dest.writeLong(dateAdded)
        dest.writeLong(dateModified)
        dest.writeParcelable(uri, flags)
        dest.writeLong(size)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Photo> {
            // A null name comes back as an empty string, but a null uri makes the !! throw.
            override fun createFromParcel(source: Parcel) = Photo(
                source.readInt(), source.readInt(), source.readString() ?: "", source.readLong(),
                source.readLong(), source.readParcelable(Uri::class.java.classLoader)!!, source.readLong()
            )

            override fun newArray(size: Int) = arrayOfNulls<Photo>(size)
        }
    }
}
