package wallpaper.common.event;

/** The slideshow wallpaper's event handler, which the service sets when it starts the slideshow. */
public final class WallpaperEventHandler {
}
