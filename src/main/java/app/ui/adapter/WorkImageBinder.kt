/*
 * Binds a SelectedPictureHistory to one image cell: type 1 shows an add icon with a wider start
 * margin, type 2 shows a circle-cropped local picture. Since cells are recycled, the binder saves
 * each view's layout margin on first bind and restores it for pictures.
 */
package app.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import app.ui.R
import app.util.core.ext.AppContext
import app.ui.binder.base.ItemBinder
import app.ui.binder.base.ItemViewHolder
import app.picture.model.SelectedPictureHistory
import app.util3.ToastUtils as DensityUtil
import com.bumptech.glide.Glide

class WorkImageBinder(val onClick: (SelectedPictureHistory) -> Unit, private val longClick: (SelectedPictureHistory) -> Boolean):ItemBinder<SelectedPictureHistory>() {

    override fun bind(
        item: SelectedPictureHistory,
        holder: ItemViewHolder
    ) {
        val imageView = holder.itemView.findViewById<ImageView>(R.id.imageView)
        AppContext.throttleClick(imageView, 0, {
            onClick.invoke(item)
        }, 1, null)
        // The Boolean from longClick decides whether the long press is consumed.
        imageView.setOnLongClickListener { view ->
            longClick.invoke(item)
        }
        imageView.isSelected = item.isSelected
        // Saves the layout margin before any type-1 bind changes it. Without this, a recycled add
        // cell would leave its 20 dp margin on a later picture.
        if (imageView.getTag(R.id.imageView) == null) {
            imageView.setTag(R.id.imageView, (imageView.layoutParams as ViewGroup.MarginLayoutParams).marginStart)
        }

        when(item.type) {
            1 -> {
                imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                imageView.setImageResource(R.drawable.ic_add_20)
                val layoutParams = imageView.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.marginStart = DensityUtil.dp2px(imageView.context,20f)
                imageView.layoutParams = layoutParams
            }
            2 -> {
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                val pictureParams = imageView.layoutParams as ViewGroup.MarginLayoutParams
                // Restores the margin saved on first bind.
                pictureParams.marginStart = imageView.getTag(R.id.imageView) as Int
                imageView.layoutParams = pictureParams
                val url = item.record.userLocalFilePath
                if (url != null) {
                    Glide.with(imageView).load(url).circleCrop().into(imageView)
                } else {
                    Glide.with(imageView).clear(imageView)
                    imageView.setImageDrawable(null)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.item_hot_pic
    }


}
