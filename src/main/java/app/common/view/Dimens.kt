package app.common.view

import android.content.res.Resources

/** [value] dp in pixels on this device. */
fun dp(value: Float): Float = value * Resources.getSystem().displayMetrics.density
