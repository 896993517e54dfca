/*
 * Writes JPEG bitmaps into the shared MediaStore image collection and reads images and videos back
 * as Photo and Video records, grouped into per-bucket collectors. Saving first inserts a row, then
 * streams the compressed bytes into it. On Android Q and later, the pending flag is cleared only
 * after the write succeeds, and a failed write removes the row. The three readers query on
 * Dispatchers.IO, walk the cursor in DATE_TAKEN descending order and convert second-based
 * timestamps to milliseconds. The object keeps no state, so calls are independent and need no
 * particular order.
 */
package app.media.gallery

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.annotation.WorkerThread
import core.device.common.util.DeviceInfo
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 透過 Media Store 儲存圖片，並讀取圖庫中的圖片與影片。
 *
 * 此物件： <br>
 * # MediaRepository.
 * --> saveBitmap： 儲存圖片 <br/>
 * --> getLatestImage: 依指定 uri 查詢圖片 <br/>
 * --> getImageBuckets: 取所有圖片，依 BUCKET 分組 <br/>
 * --> getVideoBuckets: 取所有影片，依 BUCKET 分組 <br/>
 */
internal object MediaRepository {

    /**
     * # 儲存圖片
     *
     * @param context        是當前環境。
     * @param [photo]        是要儲存的圖片。
     * @return               回傳新圖片的 Uri 字串。
     */
    @WorkerThread
    fun saveBitmap(context: Context, photo: Bitmap): String {
        // These values describe the new row before any pixel data exists, so the insert below can
        // return a content uri to write into.
        val contentValues = ContentValues().apply {
            // The display name comes from the current time formatted as
            // year-month-day-hour-minute-second-millisecond with Locale.US, so the digits stay
            // ASCII whatever the device locale is.
            put(MediaStore.MediaColumns.DISPLAY_NAME,
                SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US).format(System.currentTimeMillis()))
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            // MediaStore date columns are in seconds, so the millisecond clock is truncated; for
            // example, 90_500 ms becomes 90 s.
            val currentTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
            put(MediaStore.MediaColumns.DATE_ADDED, currentTimeSeconds)
            put(MediaStore.MediaColumns.DATE_MODIFIED, currentTimeSeconds)
            // This branch runs on SDK levels above P, which is the same set as the Q-or-later
            // checks further down, so the pending flag set here is always cleared by the update
            // after the write.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                // The file lands under the Pictures directory in a subfolder named from
                // DeviceInfo.deviceName() plus "-Image".
                put(MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + File.separator + DeviceInfo.deviceName() + "-Image")
                // A pending item stays hidden from other apps until IS_PENDING is set back to 0,
                // so half-written JPEGs are not visible.
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            }
        }

        val contentResolver = context.contentResolver
        // Both branches target the external image collection; Q and later use the volume-name form
        // of the uri.
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentResolver.insert(MediaStore.Images.Media.getContentUri("external"), contentValues)
        } else {
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        } ?: throw IOException("Unable to create MediaStore entry.")

        // use() closes the stream even when compress fails or throws. If openOutputStream returns
        // null, fos!! throws. In either case the row inserted above is deleted before the
        // exception is rethrown.
        try {
            contentResolver.openOutputStream(uri).use { fos ->
                if (!photo.compress(Bitmap.CompressFormat.JPEG, 100, fos!!)) {
                    // compress returning false is turned into an exception so the catch block
                    // below removes the empty row.
                    throw IOException("Failed to compress bitmap.")
                }
            }
        } catch (e: Exception) {
            contentResolver.delete(uri, null, null)
            throw e
        }

        // 寫入完成後解除 pending 狀態
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The map is cleared so the update changes only IS_PENDING and does not rewrite the
            // name, type, dates or path set at insert time.
            contentValues.clear()
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
            contentResolver.update(uri, contentValues, null, null)
        }

        // The caller receives the string form of the content uri of the inserted item, not a file
        // path.
        return uri.toString()
    }

    /**
     * # 依指定 uri 查詢圖片
     *
     * @param context 是當前環境。
     * @param uri     是 Media Store 真實路徑。
     * @return Photo 回傳查詢結果的最後一筆圖片，或著 null(無資料的時候)。
     */
    suspend fun getLatestImage(context: Context, uri: Uri): Photo? {
        // The query runs on the IO dispatcher, so this suspend function may be called from the
        // main thread.
        return withContext(Dispatchers.IO) {
            val projection = arrayOf(
                MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.ImageColumns.BUCKET_ID,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Images.ImageColumns.DATE_ADDED,
                MediaStore.Images.ImageColumns.DATE_MODIFIED,
                MediaStore.Images.ImageColumns.SIZE,
            )
            val selection = ""
            val selectionArgs = null
            val sortOrder = "${MediaStore.Images.ImageColumns.DATE_TAKEN} DESC"
            // Rows come back in DATE_TAKEN descending order, and the query can return null, in
            // which case the function falls through and returns null.
            val cursor = context.contentResolver.query(uri, projection, selection, selectionArgs, sortOrder)
            cursor?.use {
                // An empty cursor makes moveToFirst return false, so no Photo is built and null is
                // returned.
                if (it.moveToFirst()) {
                    // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing
                    // from the result, and that exception leaves this coroutine.
                    val idColumn = it.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID)
                    val dateAddedColumn = it.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_ADDED)
                    val dateModifiedColumn = it.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_MODIFIED)
                    val bucketIdColumn = it.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_ID)
                    val bucketDisplayNameColumn = it.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)
                    val sizeColumn = it.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.SIZE)

                    var latestImage: Photo? = null

                    // Every row overwrites latestImage, so the Photo returned is built from the
                    // final row the cursor yields under the descending sort.
                    do {
                        val id = it.getInt(idColumn)
                        val dateAdded = it.getInt(dateAddedColumn)
                        val dateModified = it.getInt(dateModifiedColumn)
                        val bucketId = it.getInt(bucketIdColumn)
                        // A null bucket name is replaced with "Unknown", so Photo always receives
                        // a non-null name.
                        val bucketDisplayName = (if (it.isNull(bucketDisplayNameColumn)) null else it.getString(bucketDisplayNameColumn)) ?: "Unknown"
                        val size = it.getLong(sizeColumn)

                        latestImage = Photo(
                            id,
                            bucketId,
                            bucketDisplayName,
                            TimeUnit.SECONDS.toMillis(dateAdded.toLong()),
                            TimeUnit.SECONDS.toMillis(dateModified.toLong()),
                            uri,
                            size,
                        )
                    } while (it.moveToNext())

                    return@withContext latestImage
                }
            }
            return@withContext null
        }
    }

    /**
     * # 取所有圖片，並將同一個 BUCKET 的圖片聚在一起
     *
     * @param context 是當前環境。
     * @return A list of buckets with corresponding photos.
     */
    suspend fun getImageBuckets(context: Context): List<BaseCollector<Photo>> {
        // This function uses the same dispatcher and query shape as getLatestImage, but it scans
        // the whole external image collection instead of a caller-given uri.
        return withContext(Dispatchers.IO) {
            val mediaStoreMediaUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Images.Media.getContentUri("external")
            } else {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
            val projection = arrayOf(
                MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.ImageColumns.BUCKET_ID,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Images.ImageColumns.DATE_ADDED,
                MediaStore.Images.ImageColumns.DATE_MODIFIED,
                MediaStore.Images.ImageColumns.SIZE,
            )
            val selection = ""
            val selectionArgs = null
            val sortOrder = "${MediaStore.Images.ImageColumns.DATE_TAKEN} DESC"

            val cursor = context.contentResolver.query(mediaStoreMediaUri, projection, selection, selectionArgs, sortOrder)
            cursor?.use {
                // mutableMapOf returns an insertion-ordered map, so buckets keep the order in
                // which their first photo appeared.
                val photoBucketMap = mutableMapOf<Int, PhotoCollector>()

                if (it.moveToFirst()) {
                    val idColumn = it.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID)
                    val dateAddedColumn = it.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_ADDED)
                    val dateModifiedColumn = it.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_MODIFIED)
                    val bucketIdColumn = it.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_ID)
                    val bucketDisplayNameColumn = it.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)
                    val sizeColumn = it.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.SIZE)

                    do {
                        val id = it.getInt(idColumn)
                        val dateAdded = it.getInt(dateAddedColumn)
                        val dateModified = it.getInt(dateModifiedColumn)
                        val bucketId = it.getInt(bucketIdColumn)
                        val bucketDisplayName = (if (it.isNull(bucketDisplayNameColumn)) null else it.getString(bucketDisplayNameColumn)) ?: "Unknown"
                        // The per-item uri is the collection uri with the row id appended, which
                        // gives a content uri for that single image.
                        val uri = ContentUris.withAppendedId(mediaStoreMediaUri, id.toLong())
                        val size = it.getLong(sizeColumn)

                        // The first row seen for a bucket id creates the collector and fixes its
                        // name. Later rows with the same id reuse it even if their display name
                        // differs. For example, rows with bucket ids 7, 3 and 7 produce two
                        // collectors: bucket 7 first, holding two photos, and bucket 3 second.
                        val bucket = photoBucketMap.getOrPut(bucketId) { PhotoCollector(bucketId, bucketDisplayName, mutableListOf()) }
                        val photo = Photo(
                            id,
                            bucket.id,
                            bucket.name,
                            TimeUnit.SECONDS.toMillis(dateAdded.toLong()),
                            TimeUnit.SECONDS.toMillis(dateModified.toLong()),
                            uri,
                            size,
                        )

                        // Photos are appended in cursor order, so each bucket's list stays newest
                        // first by DATE_TAKEN.
                        bucket.data.add(photo)
                    } while (it.moveToNext())
                }

                // An empty cursor yields an empty list here, and a null cursor yields emptyList()
                // through the elvis operator.
                photoBucketMap.values.toList()
            } ?: emptyList()
        }
    }

    /**
     * # 取所有影片，並將同一個 BUCKET 的影片聚在一起
     *
     * @param context 是當前環境。
     * @return A list of buckets with corresponding videos.
     */
    suspend fun getVideoBuckets(context: Context): List<BaseCollector<Video>> {
        // This function mirrors getImageBuckets over the video collection and adds the DURATION
        // column to both the projection and each Video.
        return withContext(Dispatchers.IO) {
            val mediaStoreMediaUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Video.Media.getContentUri("external")
            } else {
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            }
            val projection = arrayOf(
                MediaStore.Video.VideoColumns._ID,
                MediaStore.Video.VideoColumns.BUCKET_ID,
                MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Video.VideoColumns.DATE_ADDED,
                MediaStore.Video.VideoColumns.DATE_MODIFIED,
                MediaStore.Video.VideoColumns.DURATION,
                MediaStore.Video.VideoColumns.SIZE,
            )
            val selection = ""
            val selectionArgs = null
            val sortOrder = "${MediaStore.Video.VideoColumns.DATE_TAKEN} DESC"

            val cursor = context.contentResolver.query(mediaStoreMediaUri, projection, selection, selectionArgs, sortOrder)
            cursor?.use {
                // As with images, insertion order makes a bucket's position follow its newest
                // video.
                val videoBucketMap = mutableMapOf<Int, VideoCollector>()

                if (it.moveToFirst()) {
                    val idColumn = it.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID)
                    val dateAddedColumn = it.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATE_ADDED)
                    val dateModifiedColumn = it.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATE_MODIFIED)
                    val bucketIdColumn = it.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.BUCKET_ID)
                    val bucketDisplayNameColumn = it.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME)
                    val sizeColumn = it.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.SIZE)
                    val durationColumn = it.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION)

                    do {
                        val id = it.getInt(idColumn)
                        val dateAdded = it.getInt(dateAddedColumn)
                        val dateModified = it.getInt(dateModifiedColumn)
                        val bucketId = it.getInt(bucketIdColumn)
                        val bucketDisplayName = (if (it.isNull(bucketDisplayNameColumn)) null else it.getString(bucketDisplayNameColumn)) ?: "Unknown"
                        val uri = ContentUris.withAppendedId(mediaStoreMediaUri, id.toLong())
                        val size = it.getLong(sizeColumn)
                        // The duration is read as a Long straight from the cursor and passed to
                        // Video without conversion, unlike the date columns.
                        val duration = it.getLong(durationColumn)

                        // The bucket name is fixed by the first video seen for that id, and later
                        // rows reuse the same collector.
                        val bucket = videoBucketMap.getOrPut(bucketId) { VideoCollector(bucketId, bucketDisplayName, mutableListOf()) }
                        val video = Video(
                            id,
                            bucket.id,
                            bucket.name,
                            TimeUnit.SECONDS.toMillis(dateAdded.toLong()),
                            TimeUnit.SECONDS.toMillis(dateModified.toLong()),
                            uri,
                            size,
                            duration,
                        )

                        bucket.data.add(video)
                    } while (it.moveToNext())
                }

                // The result holds one collector per distinct bucket id; there are none when the
                // query returns no rows or no cursor.
                videoBucketMap.values.toList()
            } ?: emptyList()
        }
    }
}
