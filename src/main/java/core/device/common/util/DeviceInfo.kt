package core.device.common.util

import android.os.Build

/** Facts about the device the app runs on. */
object DeviceInfo {
    /** The device's model name, e.g. for naming the folder saved pictures go to. */
    fun deviceName(): String = Build.MODEL
}
