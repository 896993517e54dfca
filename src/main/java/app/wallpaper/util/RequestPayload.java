package app.wallpaper.util;

/**
 * A request body; its toString is the JSON that is sent.
 */
public interface RequestPayload {
}
