package media.image3.home.controls;

/** What the camera screen captures. */
public enum CacheCleaner {
    PICTURE
}
