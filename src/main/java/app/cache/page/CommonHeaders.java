package app.cache.page;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.UUID;

import app.camera.home.StringLookup;

import app.wallpaper.util.HashUtils;
import app.device.util.ProviderQuery;
import app.device.util.PrefsStore;

public class CommonHeaders {

	public static HashMap<String, String> buildHeaders(Context context) {
		HashMap<String, String> headers = new HashMap<String, String>();

		boolean providerAvailable = ProviderQuery.isAvailable(context);
		String providerAvailableString = StringLookup.lookupString(providerAvailable ? "" : "");
		headers.put(StringLookup.lookupString(""), providerAvailableString);

		// The stored id is regenerated when the provider state changed or no id is stored yet.
		String providedStateKey = StringLookup.lookupString("");
		boolean providedState = PrefsStore.getBoolean(context, providedStateKey, false);
		String uuidKey = StringLookup.lookupString("");
		String uuid = PrefsStore.getString(context, uuidKey, null);
		boolean dirty = false;
		if (providedState != providerAvailable) {
			dirty = true;
			uuid = generateUuid();
			PrefsStore.putBoolean(context, StringLookup.lookupString(""), providerAvailable);
		}
		if (TextUtils.isEmpty(uuid)) {
			uuid = generateUuid();
			dirty = true;
		}
		if (dirty) {
			PrefsStore.putString(context, StringLookup.lookupString(""), uuid);
		}
		headers.put(StringLookup.lookupString(""), uuid);
		return headers;
	}

	public static String generateUuid() {
		return HashUtils.digestHex(UUID.randomUUID().toString());
	}
}
