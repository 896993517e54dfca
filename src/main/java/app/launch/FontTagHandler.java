/*
 * Turns one HTML tag's color, size and style attributes into spans on the text being built.
 * handleTag first copies the parser's current attributes into the map by reflection, then, for the
 * matching tag, open records where the tag's text starts and close applies spans from there to the
 * current end and clears the map. applyStyle parses an inline style string into the same kinds of
 * spans, and applyFallbackColor steps in when a color string fails to parse. startIndex and the
 * attribute map are shared across calls, so a nested matching tag overwrites the start that its
 * outer tag recorded.
 */
package app.launch;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.XMLReader;

import app.util3.ToastUtils;
import app.camera.home.StringLookup;

public class FontTagHandler implements Html.TagHandler {
    public final ColorStateList textColor;
    public final Context context;
    /**
     * Set by open and read by close; with nested matching tags the inner open overwrites it, so
     * the outer close spans only from the inner start.
     */
    public int startIndex = 0;
    public int endIndex = 0;
    /**
     * Filled for every tag and cleared only when a matching tag closes, so attributes of other
     * tags in between collect here and can be read by that close.
     */
    public final HashMap<String, String> attributes = new HashMap();

    @Override
    public void handleTag(boolean opening, String tag,
                          Editable output, XMLReader xmlReader) {
        // Runs before the tag-name check, so attributes of non-matching tags are also stored.
        parseAttributes(xmlReader);

        if(!tag.equalsIgnoreCase(StringLookup.lookupString(""))) {
            return;
        }

        if(opening) {
            open(tag, output, xmlReader);
        } else {
            close(tag, output, xmlReader);
            attributes.clear();
        }
    }

    public final void applyStyle(int start, int end,
                            Editable text, String style) {
        // The style is split into declarations and each declaration into name and value, with both
        // sides trimmed; a declaration that does not split into exactly two parts is dropped. Both
        // splits take the looked-up separators as regular expressions.
        String[] props = style.split(StringLookup.lookupString(""));
        Map<String, String> propMap = new HashMap();

        if(props != null) {
            for(String prop : props) {
                String[] pair = prop.split(StringLookup.lookupString(""));

                if(pair != null && pair.length == 2) {
                    propMap.put(pair[0].trim(), pair[1].trim());
                }
            }
        }

        String color = propMap.get(StringLookup.lookupString(""));
        String fontSize = propMap.get(StringLookup.lookupString(""));
        String fontWeight = propMap.get(StringLookup.lookupString(""));

        // A weight that matches the first looked-up value, ignoring case, gives bold, one that
        // matches the second gives italic, and any other weight adds no style span.
        if(TextUtils.isEmpty(fontWeight) == false
           && StringLookup.lookupString("").equalsIgnoreCase(fontWeight)) {
            // Flag 33 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE, so text inserted at the span's end is
            // covered by it.
            text.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                    start, end, 33);
        } else if(TextUtils.isEmpty(fontWeight) == false
                  && StringLookup.lookupString("").equalsIgnoreCase(fontWeight)) {
            text.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC),
                    start, end, 33);
        }

        if(TextUtils.isEmpty(fontSize) == false) {
            // Only the text before the first separator match is kept as the size, so the remainder
            // never reaches the integer parse.
            fontSize = fontSize.split(StringLookup.lookupString(""))[0];
        }

        if(TextUtils.isEmpty(color) == false) {
            // A color with the looked-up prefix is read as a system resource name after dropping
            // its first character; getIdentifier returns 0 when no such resource exists, and then
            // no color span is added.
            if(color.startsWith(StringLookup.lookupString(""))) {
                String resName = color.substring(1);
                Resources res = Resources.getSystem();
                int resId = res.getIdentifier(resName,
                        StringLookup.lookupString(""), StringLookup.lookupString(""));

                if(resId != 0) {
                    text.setSpan(new ForegroundColorSpan(res.getColor(resId)),
                            start, end, 33);
                }
            } else {
                // Color.parseColor throws on a string it cannot read, and the fallback color is
                // applied instead.
                try {
                    text.setSpan(new ForegroundColorSpan(
                                    Color.parseColor(color)),
                            start, end, 33);
                } catch(Exception err) {
                    err.printStackTrace();
                    applyFallbackColor(start, end, text);
                }
            }
        }

        if(TextUtils.isEmpty(fontSize) == false) {
            // The value 16 is used as-is only when there is no context; with a context, the parsed
            // size goes through ToastUtils.toPx instead.
            int size = 16;

            if(context != null) {
                try {
                    size = ToastUtils.toPx(context,
                            Integer.parseInt(fontSize));
                } catch(NumberFormatException err) {
                    // A size that is no whole number is left out.
                    return;
                }
            }

            text.setSpan(new AbsoluteSizeSpan(size),
                    start, end, 33);
        }
    }

    /**
     * The lookup result is discarded; context may be null, which skips the size conversion in both
     * applyStyle and close.
     */
    public FontTagHandler(Context ctx, ColorStateList colorStateList) {
        StringLookup.lookupString("");
        context = ctx;
        textColor = colorStateList;
    }

    public void close(String tag, Editable output, XMLReader xmlReader) {
        // The span range runs from the length when the tag opened to the length now, covering the
        // text added inside the tag.
        endIndex = output.length();
        String color = attributes.get(StringLookup.lookupString(""));
        String fontSize = attributes.get(StringLookup.lookupString(""));
        String style = attributes.get(StringLookup.lookupString(""));

        // Spans from the style attribute are set first, then the color and size attributes add
        // their own spans over the same range, so both can apply at once.
        if(TextUtils.isEmpty(style) == false) {
            applyStyle(startIndex, endIndex, output, style);
        }

        if(TextUtils.isEmpty(fontSize) == false) {
            fontSize = fontSize.split(StringLookup.lookupString(""))[0];
        }

        if(TextUtils.isEmpty(color) == false) {
            if(color.startsWith(StringLookup.lookupString(""))) {
                String resName = color.substring(1);
                Resources res = Resources.getSystem();
                int resId = res.getIdentifier(resName,
                        StringLookup.lookupString(""), StringLookup.lookupString(""));

                if(resId != 0) {
                    output.setSpan(new ForegroundColorSpan(res.getColor(resId)),
                            startIndex, endIndex, 33);
                }
            } else {
                try {
                    output.setSpan(
                            new ForegroundColorSpan(Color.parseColor(color)),
                            startIndex, endIndex, 33);
                } catch(Exception err) {
                    err.printStackTrace();
                    applyFallbackColor(startIndex, endIndex, output);
                }
            }
        }

        if(TextUtils.isEmpty(fontSize) == false) {
            int size = 16;

            if(context != null) {
                try {
                    size = ToastUtils.toPx(context,
                            Integer.parseInt(fontSize));
                } catch(NumberFormatException err) {
                    // A size that is no whole number is left out.
                    return;
                }
            }

            output.setSpan(new AbsoluteSizeSpan(size),
                    startIndex, endIndex, 33);
        }
    }

    // Reads the current tag's attributes out of the parser's internal state via reflection.
    public final void parseAttributes(XMLReader xmlReader) {
        // Any failure, such as a parser class without these fields, is caught, and the map is left
        // as it was.
        try {
            Field elementField = xmlReader.getClass()
                    .getDeclaredField(
                            StringLookup.lookupString(""));
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            Field attrField = element.getClass()
                    .getDeclaredField(
                            StringLookup.lookupString(""));
            attrField.setAccessible(true);
            Object attributes = attrField.get(element);
            Field dataField = attributes.getClass()
                    .getDeclaredField(
                            StringLookup.lookupString(""));
            dataField.setAccessible(true);
            String[] attrData = (String[]) dataField.get(attributes);
            Field lenField = attributes.getClass()
                    .getDeclaredField(
                            StringLookup.lookupString(""));
            lenField.setAccessible(true);
            int len = (Integer) lenField.get(attributes);

            // The attribute data holds five strings per attribute, with the name at offset 1 and
            // the value at offset 4; for example, attribute 2 reads entries 11 and 14.
            for(int i = 0; i < len; ++i) {
                this.attributes.put(attrData[i * 5 + 1],
                        attrData[i * 5 + 4]);
            }
        } catch(Exception err) {
            err.printStackTrace();
        }
    }

    public void open(String origLine, Editable output, XMLReader xmlReader) {
        // Only the start offset is recorded; spans are applied in close, once the tag's text is in
        // place.
        startIndex = output.length();
    }

    public final void applyFallbackColor(int start, int end, Editable text) {
        if(textColor != null) {
            // With a ColorStateList, only the text color is set: no font family, a style of 0 and
            // a size of 0.
            text.setSpan(new TextAppearanceSpan((String) null, 0, 0,
                            textColor, (ColorStateList) null),
                    start, end, 33);
        } else {
            // Without a ColorStateList, a fixed color int is used.
            text.setSpan(new ForegroundColorSpan(-13948117),
                    start, end, 33);
        }
    }
}
