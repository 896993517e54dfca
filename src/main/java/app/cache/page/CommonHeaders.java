package app.cache.page;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.UUID;

import app.camera.home.StringLookup;

import app.wallpaper.util.HashUtils;
import app.device.util.ProviderQuery;
import app.common.util.prefs.Block;

public class CommonHeaders {

	public static HashMap<String, String> buildHeaders(Context context) {
		HashMap<String, String> headers = new HashMap<String, String>();

		boolean providerAvailable = ProviderQuery.isAvailable(context);
		String providerAvailableString = StringLookup.lookupString(providerAvailable ? "" : "");
		headers.put(StringLookup.lookupString(""), providerAvailableString);

		// The stored id is regenerated when the provider state changed or no id is stored yet.
		// Kept apart from the id's key: with both hidden names blank, the flag and the id shared
		// one key and the next read of the flag found the id's text.
		String providedStateKey = StringLookup.lookupString("") + "#provided";
		boolean providedState = Block.getInstance().getBoolean(providedStateKey, false);
		String uuidKey = StringLookup.lookupString("");
		String uuid = Block.getInstance().getString(uuidKey);
		boolean dirty = false;
		if (providedState != providerAvailable) {
			dirty = true;
			uuid = generateUuid();
			Block.getInstance().putBoolean(providedStateKey, providerAvailable);
		}
		if (TextUtils.isEmpty(uuid)) {
			uuid = generateUuid();
			dirty = true;
		}
		if (dirty) {
			Block.getInstance().putString(StringLookup.lookupString(""), uuid);
		}
		headers.put(StringLookup.lookupString(""), uuid);
		return headers;
	}

	public static String generateUuid() {
		return HashUtils.digestHex(UUID.randomUUID().toString());
	}
}
