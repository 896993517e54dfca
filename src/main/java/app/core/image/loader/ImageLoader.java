package app.core.image.loader;

/** The logger that the image and network set-up is given. */
public interface ImageLoader {
    void track(String tag, String message);

    void warn(String tag, String message);
}
