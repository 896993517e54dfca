// Stand-in for the crash-report SDK's launch record (see app/cache4/CrashCore): when this process
// started, read by the crash report.
package device.state;

public final class LaunchStats {
    public static long launchTime = System.currentTimeMillis() / 1000L;
    public static int launchState;
    public static boolean launchFlag;

    private LaunchStats() {
    }
}
