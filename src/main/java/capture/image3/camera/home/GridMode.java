package capture.image3.camera.home;

/** Which guide lines lie over the camera preview: none, or the golden-ratio lines. */
public enum GridMode {
    OFF, DRAW_PHI
}
