/*
 * Opens the system share flow for a piece of text, and silently ignores failures such as no app
 * being able to handle it.
 */
package app.web.file;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.camera.home.StringLookup;

public class ShareUtils {
	public static void shareText(final Context context, final String text) {
		boolean hasText = !TextUtils.isEmpty(text);

		// FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity Context; empty or null text
		// sends the intent with no text extra.
		final Intent intent = new Intent(StringLookup.lookupString(""));
		intent.setType(StringLookup.lookupString(""))
			.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		if (hasText) {
			intent.putExtra(StringLookup.lookupString(""),
							text);
		}

		try {
			context.startActivity(intent);
		} catch (Exception e) {

		}
	}
}
