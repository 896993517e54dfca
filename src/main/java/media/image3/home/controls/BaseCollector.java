package media.image3.home.controls;

/** Which camera takes the picture. */
public enum BaseCollector {
    FRONT, BACK
}
