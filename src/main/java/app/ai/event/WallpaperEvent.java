package app.ai.event;

/** Said on the event bus when the slideshow wallpaper has been set as the system's wallpaper. */
public final class WallpaperEvent {
}
