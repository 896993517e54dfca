/*
 * UTF-16 helpers: codePointAt joins a valid surrogate pair or else returns the single char, and
 * charCount gives the chars a code point uses, so advancing by charCount stays aligned with
 * codePointAt.
 */
package text.segment.grapheme;

import kotlin.jvm.internal.Intrinsics;

public final class Surrogates {
	public static final Surrogates INSTANCE = new Surrogates();

	public final int codePointAt(CharSequence seq, int index) {
		Intrinsics.checkNotNullParameter(seq, "seq");
		char c = seq.charAt(index);
		// A high surrogate that is last or unpaired falls through and is returned as one char.
		if (isHighSurrogate(c) && index + 1 < seq.length()) {
			char c2 = seq.charAt(index + 1);
			if (isLowSurrogate(c2)) {
				return toCodePoint(c, c2);
			}
		}
		return c;
	}

	public final int charCount(int codePoint) {
		return codePoint >= 65536 ? 2 : 1;
	}

	public final boolean isHighSurrogate(char c) {
		return c >= '\ud800' && c < '\udc00';
	}

	// Combines a surrogate pair into a supplementary code point.
	public final int toCodePoint(char high, char low) {
		// E.g. 55357 and 56832: 55357 << 10 = 56685568, plus 56832, minus 56613888 gives 128512.
		return (high << 10) + low - 56613888;
	}

	public final boolean isLowSurrogate(char c) {
		return c >= '\udc00' && c < '\ue000';
	}
}
