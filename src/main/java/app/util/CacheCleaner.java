/*
 * Changes finalizer timeout handling in the runtime's internal daemon classes by reflection, and
 * only below API level 24. On devices whose brand matches one name, it stops the finalizer
 * watchdog daemon. On every other device, it sets the finalize time limit to Long.MAX_VALUE.
 */
package app.util;

import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class CacheCleaner {
    public static void fixFinalizerDaemon() {
        if (Build.VERSION.SDK_INT >= 24) {
            return;
        }
        if (Build.BRAND.equalsIgnoreCase("oppo")) {
            // Stop the finalizer watchdog daemon
            try {
                Class<?> daemonsClass = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
                
                // The stop method comes from the superclass because it is looked up there rather
                // than on the watchdog class itself.
                Method stopMethod = daemonsClass.getSuperclass().getDeclaredMethod("stop");
                stopMethod.setAccessible(true);

                Field finalizerWatchdogDaemonField = daemonsClass.getDeclaredField("INSTANCE");
                finalizerWatchdogDaemonField.setAccessible(true);

                // INSTANCE is a static field, so it is read with a null receiver.
                Object finalizerWatchdogDaemon = finalizerWatchdogDaemonField.get(null);
                stopMethod.invoke(finalizerWatchdogDaemon);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Raise the finalizer timeout to the maximum
            try {
                // Any reflection failure here, such as a missing field, is printed and the method
                // returns normally.
                Class<?> clazz = Class.forName("java.lang.Daemons");
                Field maxField = clazz.getDeclaredField("MAX_FINALIZE_NANOS");
                maxField.setAccessible(true);
                maxField.set(null, Long.MAX_VALUE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
