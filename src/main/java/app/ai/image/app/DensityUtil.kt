package app.ai.image.app

import android.content.Context
import app.util3.ToastUtils

/** Density-independent pixels to screen pixels. */
object DensityUtil {
    @JvmStatic
    fun dp(context: Context, value: Float): Int = ToastUtils.dp2px(context, value)
}

fun Context.dp(value: Float): Int = DensityUtil.dp(this, value)
