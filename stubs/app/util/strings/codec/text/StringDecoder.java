// Stand-in: the app's own decoder of its hidden strings is not part of this tree. This one
// decodes nothing: it gives back the text it is handed, whatever the key.
package app.util.strings.codec.text;

public final class StringDecoder {
    public String decode(String text, String key) {
        return text;
    }
}
