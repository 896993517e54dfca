// Stand-in for the crash SDK's native ANR capture, which is not to be had here: it captures nothing.
package org.hera.crash.ndk;

public final class ANRCapture {
    public static void nativeInit() {
    }
}
