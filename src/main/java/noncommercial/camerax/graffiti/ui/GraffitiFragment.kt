/*
 * Lets the user paint over a photo and exposes the result as a bitmap. newInstance stores the
 * photo under the "Photo" argument key. onViewCreated decodes it, rotates it by its EXIF
 * orientation and hands it to a BaseCollector that draws on graffitiView. The brush and eraser
 * seek bars, the tool buttons and a color picker each rebuild the pen through drawBrush or
 * drawEraser. Those calls, and the bitmap getter, need casualWaterUtil, which is set only in
 * onViewCreated.
 */
package noncommercial.camerax.graffiti.ui

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf

import com.blankj.utilcode.util.ImageUtils
import com.common.view.ext.setDebouncedClickListener
import com.skydoves.colorpickerview.ColorEnvelope
import com.skydoves.colorpickerview.ColorPickerDialog
import com.skydoves.colorpickerview.ColorPickerView
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener

import app.view.ui.base.AppContext

import noncommercial.camerax.IBitmap
import noncommercial.camerax.R
import noncommercial.camerax.databinding.AppInitializer
import noncommercial.camerax.graffiti.BaseCollector
import noncommercial.camerax.graffiti.pen.PenType
import app.media.gallery.Photo
import noncommercial.camerax.util.PhotoUtils

import kotlin.properties.Delegates

class GraffitiFragment : AppContext<AppInitializer>(),
    SeekBar.OnSeekBarChangeListener, IBitmap {
    private var brushSize = 0
    private var eraserSize = 0
    private lateinit var casualWaterUtil: BaseCollector
    /**
     * Reading this before it is assigned throws, so it is set before the first drawBrush call.
     */
    private var brushColor: Int by Delegates.notNull()
    
    /**
     * Throws if read before onViewCreated, because casualWaterUtil is lateinit.
     */
    override val bitmap: Bitmap
        get() = casualWaterUtil.getBitmap()
    
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): AppInitializer {
        // 将布局文件填充为ViewBinding对象
        return AppInitializer.inflate(inflater)
    }

    override fun onViewCreated(binding: AppInitializer, savedInstanceState: Bundle?) {
        // The key must match newInstance; a missing argument fails here with a null-pointer
        // exception.
        val photo = requireArguments().getParcelable<Photo>("Photo")!!
        val bitmap = requireContext().contentResolver.openInputStream(
            photo.uri
        ).use { ImageUtils.getBitmap(it) }
        // The orientation is passed to the rotation as degrees, with the pivot at the bitmap's
        // origin.
        val orientation = PhotoUtils.getExifOrientation(requireContext(), photo.uri)
        casualWaterUtil = BaseCollector(
            requireContext(),
            binding.graffitiView,
            ImageUtils.rotate(bitmap, orientation, 0.0f, 0.0f, true)
        )
        binding.seekbarBrush.max = 10
        binding.seekbarBrush.progress = 5
        binding.seekbarEraser.max = 10
        binding.seekbarEraser.progress = 5
        // A size is 10 minus the progress and is later used as inSampleSize, so a higher progress
        // gives a larger pen. For example, progress 5 gives size 5, and progress 8 gives 2, which
        // halves the decoded width.
        brushSize = 10 - binding.seekbarBrush.progress
        eraserSize = 10 - binding.seekbarEraser.progress
        brushColor = ContextCompat.getColor(requireContext(), R.color.nc_camerax_color_5d5d5d)
        binding.brushViewColor.setBackgroundColor(brushColor)
        drawBrush()
        // The listeners are attached after the initial progress values are set, so those
        // assignments do not call onProgressChanged.
        binding.seekbarBrush.setOnSeekBarChangeListener(this)
        binding.seekbarEraser.setOnSeekBarChangeListener(this)

        // Shows the color and size controls for the brush and hides the eraser seek bar; the
        // eraser button does the reverse.
        binding.buttonBrush.setDebouncedClickListener {
            drawBrush()
            binding.brushLayout.visibility = View.VISIBLE
            binding.seekbarEraser.visibility = View.GONE
        }

        binding.buttonEraser.setDebouncedClickListener {
            drawEraser()
            binding.brushLayout.visibility = View.GONE
            binding.seekbarEraser.visibility = View.VISIBLE
        }

        binding.brushViewColor.setDebouncedClickListener {
            val builder = ColorPickerDialog.Builder(requireActivity())
            builder.setTitle(getString(R.string.nc_camerax_color_picker_dialog_title))
            // The picker saves its state under this name, so it is kept between dialogs.
            builder.setPreferenceName("noncommercial.camerax.graffiti.ui.GraffitiFragment.ColorPickerDialog")
            builder.setPositiveButton(
                getString(R.string.nc_camerax_select),
                ColorEnvelopeListener { envelope: ColorEnvelope, _: Boolean ->
                    // 处理选中的颜色
                    brushColor = envelope.color
                    drawBrush()
                    binding.brushViewColor.setBackgroundColor(brushColor)
                })
            builder.setNegativeButton(
                getString(R.string.nc_camerax_cancel)
            ) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
            val view = ColorPickerView(requireContext())
            builder.setColorPickerView(view)
            builder.attachAlphaSlideBar(true)
            builder.attachBrightnessSlideBar(true)
            builder.setBottomSpace(12)
            // Opens the picker on the current brush color instead of its default.
            builder.colorPickerView.setInitialColor(brushColor)
            // 显示选择器
            builder.show()
        }
    }

    /**
     * Seek bars are told apart by view id. Because fromUser is not checked, changes made in code
     * also reset the pen.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (seekBar.id == binding.seekbarBrush.id) {
            brushSize = 10 - progress
            drawBrush()
        } else if (seekBar.id == binding.seekbarEraser.id) {
            eraserSize = 10 - progress
            drawEraser()
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    override fun onStopTrackingTouch(seekBar: SeekBar?) {}

    //绘制画笔
    private fun drawBrush() {
        val options = BitmapFactory.Options()
        // Progress 10 gives 0 here, which the decoder treats as 1, so the full-size image is used.
        // Other values are rounded down to a power of two, so 10 decodes like 8.
        options.inSampleSize = this.brushSize
        val bitmap =
            BitmapFactory.decodeResource(resources, R.drawable.nc_camerax_brush, options)
        casualWaterUtil.setPen(
            PenType.PEN_WATER,
            bitmap,
            brushColor
        )
    }

    //绘制橡皮擦
    private fun drawEraser() {
        val options = BitmapFactory.Options()
        options.inSampleSize = eraserSize
        val bitmap = BitmapFactory.decodeResource(
            resources,
            R.drawable.nc_camerax_eraser,
            options
        )
        // The eraser always uses this fixed color value rather than brushColor.
        casualWaterUtil.setPen(PenType.PEN_ERASER, bitmap, -5392195)
    }

    companion object {
        /**
         * Bundles the photo under the "Photo" key that onViewCreated reads back.
         */
        fun newInstance(photo: Photo): GraffitiFragment {
            val fragment = GraffitiFragment()
            fragment.arguments = bundleOf("Photo" to photo)
            return fragment
        }
    }
}
