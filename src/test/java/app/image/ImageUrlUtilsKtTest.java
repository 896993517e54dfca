/*
 * Checks when the webp format query is added to an image URL.
 */
package app.image;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ImageUrlUtilsKtTest {
    @Test
    public void webpFormatIsAskedForUnlessTheUrlRulesItOut() {
        // The parameter is joined with "?" when the URL has no query and with "&" after an
        // existing one; a .webp URL, a file URL and the host in the last case come back unchanged,
        // and null becomes an empty string.
        assertEquals("https://cdn.example/a.jpg?format=webp", ImageUrlUtilsKt.appendWebpFormat("https://cdn.example/a.jpg"));
        assertEquals("https://cdn.example/a.jpg?w=2&format=webp", ImageUrlUtilsKt.appendWebpFormat("https://cdn.example/a.jpg?w=2"));
        assertEquals("https://cdn.example/a.webp", ImageUrlUtilsKt.appendWebpFormat("https://cdn.example/a.webp"));
        assertEquals("file:///sdcard/a.jpg", ImageUrlUtilsKt.appendWebpFormat("file:///sdcard/a.jpg"));
        assertEquals("", ImageUrlUtilsKt.appendWebpFormat(null));
        assertEquals("https://platform-lookaside.fbsbx.com/p.jpg",
            ImageUrlUtilsKt.appendWebpFormat("https://platform-lookaside.fbsbx.com/p.jpg"));
    }
}
