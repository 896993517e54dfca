// Stand-in for CameraX (not served here): a device with no camera.
package androidx.camera.core;

/**
 * Auto-cancel is only a flag in this stub, whereas CameraX's builder also keeps a cancel delay
 * that defaults to five seconds.
 */
public final class FocusMeteringAction {
    public final MeteringPoint point;
    public final int mode;
    public final boolean autoCancel;

    FocusMeteringAction(Builder builder) {
        point = builder.point;
        mode = builder.mode;
        autoCancel = builder.autoCancel;
    }

    public static final class Builder {
        final MeteringPoint point;
        final int mode;
        boolean autoCancel = true;

        public Builder(MeteringPoint point, int mode) {
            this.point = point;
            this.mode = mode;
        }

        public Builder disableAutoCancel() {
            autoCancel = false;
            return this;
        }

        public FocusMeteringAction build() {
            return new FocusMeteringAction(this);
        }
    }
}
