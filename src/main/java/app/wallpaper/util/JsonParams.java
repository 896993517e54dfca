/*
 * A request payload backed by a single JSONObject: toString returns its JSON text, and equality
 * and hashing defer to that object.
 */
package app.wallpaper.util;

import org.json.JSONObject;

import app.camera.home.StringLookup;

import kotlin.jvm.internal.Intrinsics;

public final class JsonParams implements RequestPayload {
    public final JSONObject json;

    public JsonParams(JSONObject json) {
        Intrinsics.checkNotNullParameter(json, StringLookup.lookupString(""));
        this.json = json;
    }

    @Override
    public String toString() {
        // The JSON text itself is returned, with no class name or wrapper around it.
        String jSONObject = this.json.toString();
        Intrinsics.checkNotNullExpressionValue(jSONObject, StringLookup.lookupString(""));
        return jSONObject;
    }

    @Override
    public int hashCode() {
        return this.json.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof JsonParams)) {
            return false;
        }
        JsonParams jsonParams = (JsonParams) other;
        // Two instances are equal exactly when their JSONObject fields compare equal under
        // JSONObject's own equals, which matches the hashCode above.
        if (!Intrinsics.areEqual(this.json, jsonParams.json)) {
            return false;
        }
        return true;
    }
}
