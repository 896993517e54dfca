/*
 * Lets the user pick a stored photo, or switch to taking a new one, and passes the result to an
 * editing screen along with the edit type. Once storage read permission is fully granted, it
 * gathers the photos from every image bucket into one list and shows them in a three-column
 * staggered grid. A partial grant or a denial closes the screen. On Android Q and later,
 * thumbnails load off the main thread through the content resolver and are applied only if the
 * holder still shows the same position. Older versions load through Glide, which is cleared when a
 * view is recycled.
 */
package camera

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.camera.home.ResourceIds
import app.camera.databinding.AlbumListItemBinding
import app.camera.databinding.SelectPhotoBinding
import app.ui.permission.PermissionUtils
import app.ad.service.AdLoadCallback
import app.ad.service.ApiService
import app.util.core.state.ConnectivityChecker
import app.util.core.thread.BaseAdapter
import app.common.util.helper.CropFragmentBinding
import app.util.core.thread.toFile
import app.util.core.thread.wrapLong
import com.bumptech.glide.Glide
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.media.gallery.MediaRepository
import app.media.gallery.Photo
import ui.base.BaseBindingActivity
import java.io.IOException

class SelectPhotoActivity : BaseBindingActivity<SelectPhotoBinding>() {
    companion object {
        /**
         * Stores the edit type under "edit_type". onBindingCreated reads it back and forwards it
         * to the editor or camera screen.
         */
        fun start(context: Context, editType: Int) {
            context.startActivity(Intent(context, SelectPhotoActivity::class.java).apply {
                putExtra("edit_type", editType)
            })
        }
    }

    /**
     * The album query runs in this main-thread scope. It is cancelled in onDestroy so that a
     * pending query stops before the activity is gone.
     */
    private val scope = MainScope()
    private var editType: Int = 0

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    override fun onBindingCreated(binding: SelectPhotoBinding, savedInstanceState: Bundle?) {
        ConnectivityChecker.register(this)
        ConnectivityChecker.check(this)
        // If the extra is missing, the edit type falls back to 0.
        editType = intent.getIntExtra("edit_type", 0)
        //sdcard
        val permissionRequest = ApiService.create(this)
        permissionRequest.setPermissions(listOf(Manifest.permission.READ_EXTERNAL_STORAGE))
        // The grid is built only when every requested permission is granted; otherwise the screen
        // finishes, the same as on denial.
        permissionRequest.setCallback(object : AdLoadCallback {
                override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
                    if (all) {
                        scope.launch {
                            val albums = MediaRepository.getImageBuckets(this@SelectPhotoActivity)
                            val photos = ArrayList<Photo>()
                            // Photos are appended bucket by bucket in the order the repository
                            // returns them, and nothing removes repeats.
                            albums.forEach { album ->
                                photos.addAll(album.data)
                            }
                            val recyclerView = binding.recyclerView
                            recyclerView.layoutManager =
                                StaggeredGridLayoutManager(3, RecyclerView.VERTICAL)
                            recyclerView.adapter = object :
                                RecyclerView.Adapter<ThumbnailHolder>() {
                                override fun getItemCount(): Int {
                                    return photos.size
                                }

                                override fun onBindViewHolder(holder: ThumbnailHolder, position: Int) {
                                    // Each cell is made square at one third of wrapLong(). For
                                    // example, if wrapLong() returns 1080, every cell is 360 by
                                    // 360, and that width is also the requested thumbnail size.
                                    val width = (wrapLong() / 3f).toInt()
                                    // The cast requires the content view's parent to be a
                                    // FrameLayout; any other parent makes this throw.
                                    val params =
                                        holder.binding.content.layoutParams as FrameLayout.LayoutParams
                                    params.width = width
                                    params.height = width
                                    holder.binding.content.layoutParams = params
                                    val photo = photos[position]
                                    holder.bind(recyclerView.context, photo.uri, width, position)
                                    holder.itemView.setOnClickListener {
                                        // The editor opens only when the uri maps to an existing
                                        // file. If toFile returns null or the file is missing, a
                                        // toast is shown and the screen stays open.
                                        val file = photo.uri.toFile()
                                        if (file?.exists() == true) {
                                            PhotoEditActivity.start(
                                                recyclerView.context,
                                                photo,
                                                editType
                                            )
                                            // Closing here keeps this picker out of the back stack
                                            // after the editor opens.
                                            finish()
                                        } else {
                                            CropFragmentBinding.showToast("图片不存在")
                                        }
                                    }
                                }

                                override fun onCreateViewHolder(
                                    parent: ViewGroup, viewType: Int
                                ): ThumbnailHolder {
                                    return ThumbnailHolder.create(recyclerView.context)
                                }

                                override fun onViewRecycled(holder: ThumbnailHolder) {
                                    // Runs before super so the pre-Q Glide request is dropped
                                    // before the view is reused.
                                    holder.recycle()
                                    super.onViewRecycled(holder)
                                }
                            }
                        }
                    } else {
                        finish()
                    }
                }

                override fun onDenied(permissions: MutableList<String>?, never: Boolean) {
                    finish()
                }
            })

        binding.ivBack.setOnClickListener{
            finish()
        }
        binding.takePhoto.setOnClickListener{ requestCameraPermission() }
    }

    private fun requestCameraPermission() {
        // A grant opens TakePhotoActivity with the same edit type and closes this screen. The
        // denial callback is empty, so the user simply stays on the picker.
        PermissionUtils.requestPermissions(this,
            arrayOf(Manifest.permission.CAMERA),
            { grantedList, allGranted ->
                TakePhotoActivity.start(this, editType)
                finish()
            },
            {
            })
    }

    override fun inflateBinding(inflater: LayoutInflater): SelectPhotoBinding {
        return SelectPhotoBinding.inflate(inflater)
    }

    class ThumbnailHolder(val binding: AlbumListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * On Q and later, the position is tagged onto the image view before the load is queued, so
         * applyThumbnail can later tell whether the holder was rebound.
         */
        fun bind(context: Context, uri: Uri, width: Int, position: Int) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                binding.media.setTag(ResourceIds.nc_camerax_list_thumbnail, position)
                executor.execute {
                    loadThumbnail(context, uri, width, this@ThumbnailHolder, position)
                }
            } else {
                Glide.with(binding.media)
                    .load(uri)
                    .into(binding.media)
            }
        }

        /**
         * Runs on the main thread, and the stored tag is parsed back from its string form. For
         * example, if a holder is bound to 5 and then rebound to 12, a late bitmap for 5 is
         * ignored.
         */
        fun applyThumbnail(position: Int, thumbnail: Bitmap) {
            // only apply if the holder has not been rebound to another position meanwhile
            if (position == binding.media.getTag(ResourceIds.nc_camerax_list_thumbnail).toString()
                    .toInt()
            ) {
                binding.media.setImageBitmap(thumbnail)
            }
        }

        fun recycle() {
            // Only the pre-Q path starts a Glide request that needs clearing. Q-and-later loads
            // are not cancelled; stale results are filtered out by the position tag instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                Glide.with(binding.media)
                    .clear(binding.media)
            }
        }

        companion object {
            /**
             * One pool is shared by all holders and sized to the processor count, for example
             * eight threads on an eight-core device.
             */
            private val executor = BaseAdapter.fixedPool(Runtime.getRuntime().availableProcessors())
            private fun loadThumbnail(context: Context, uri: Uri, width: Int, holder: ThumbnailHolder, position: Int) {
                // Asks for a width-by-width bitmap. On an IOException the method returns early,
                // leaving the cell showing whatever it had before.
                val thumbnail = try {
                    context.contentResolver.loadThumbnail(
                        uri, Size(width, width), null
                    )
                } catch (e: IOException) {
                    return
                }
                // The bitmap is produced on a pool thread, so applying it to the view is posted to
                // the main thread.
                BaseAdapter.runOnMain {
                    holder.applyThumbnail(position, thumbnail)
                }
            }

            fun create(context: Context): ThumbnailHolder {
                val layoutInflater = LayoutInflater.from(context)
                // The item is inflated without a parent, so the root view gets no layout params
                // from the RecyclerView at this point.
                val binding = AlbumListItemBinding.inflate(layoutInflater)
                return ThumbnailHolder(binding)
            }
        }

    }
}
