package app.media.gallery

import android.net.Uri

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
)
