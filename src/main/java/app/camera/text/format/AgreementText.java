package app.camera.text.format;

import android.text.Html;

/** A statement's text as shown: its markup (links, line breaks, emphasis) rendered. */
public final class AgreementText {
    public static CharSequence format(String text) {
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
    }
}
