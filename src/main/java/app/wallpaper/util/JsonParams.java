package app.wallpaper.util;

import org.json.JSONObject;

import app.camera.home.StringLookup;

import runtime.platform.util.Checks;

public final class JsonParams implements RequestPayload {
    public final JSONObject json;

    public JsonParams(JSONObject json) {
        Checks.checkNotNullParameter(json, StringLookup.lookupString(""));
        this.json = json;
    }

    @Override
    public String toString() {
        String jSONObject = this.json.toString();
        Checks.checkNotNullExpressionValue(jSONObject, StringLookup.lookupString(""));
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
        if (!Checks.areEqual(this.json, jsonParams.json)) {
            return false;
        }
        return true;
    }
}
