/*
 * Null-safe string helpers, where a null or empty input counts as empty.
 */
package app.util.common.text;

public class StringUtils {

	public static boolean isEmpty(final CharSequence text) {
		return text == null || text.length() == 0;
	}

	public static String substringBeforeLast(final String str, final String separator)
	{
		if ((!isEmpty(str)) && (!isEmpty(separator))) {
			int pos = str.lastIndexOf(separator);
			// For example, "a.b.c" with "." gives "a.b"; a missing separator returns str
			// unchanged.
			return pos == -1 ? str : str.substring(0, pos);
		}
		return str;
	}
}
