/*
 * Collects extra string values and a duration into a bundle of its own and merges them into the
 * base event bundle when that bundle is created; execute sends the event that the base class's
 * createAction gives.
 */
package app.action.bundle;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The action event with the remote cache's result fields beside those of ActionArgsBuilder. */
public class ExtendedActionArgsBuilder extends ActionArgsBuilder {
    /**
     * Kept apart from the base builder's values until createBundle merges it in.
     */
    private final Bundle extras = new Bundle();

    /**
     * Null or empty values are skipped, not stored: setTitle("a") then setTitle("") keeps "a", so
     * a value once set cannot be cleared.
     */
    private ExtendedActionArgsBuilder put(String key, @Nullable String value) {
        if (value != null && !value.isEmpty()) {
            extras.putString(key, value);
        }
        return this;
    }

    public ExtendedActionArgsBuilder setAction(@Nullable String action) {
        return put("action", action);
    }

    public ExtendedActionArgsBuilder setExtra(@Nullable String extra) {
        return put("extra", extra);
    }

    public ExtendedActionArgsBuilder setFlag(@Nullable String flag) {
        return put("flag", flag);
    }

    public ExtendedActionArgsBuilder setKey(@Nullable String key) {
        return put("key", key);
    }

    public ExtendedActionArgsBuilder setValue(@Nullable String value) {
        return put("value", value);
    }

    public ExtendedActionArgsBuilder setSource(@Nullable String source) {
        return put("source", source);
    }

    public ExtendedActionArgsBuilder setStack(@Nullable String stack) {
        return put("stack", stack);
    }

    public ExtendedActionArgsBuilder setError(@Nullable String error) {
        return put("error", error);
    }

    public ExtendedActionArgsBuilder setErrorMessage(@Nullable String errorMessage) {
        return put("error_message", errorMessage);
    }

    public ExtendedActionArgsBuilder setType(@Nullable String type) {
        return put("type", type);
    }

    public ExtendedActionArgsBuilder setTitle(@Nullable String title) {
        return put("title", title);
    }

    public ExtendedActionArgsBuilder setMessage(@Nullable String message) {
        return put("message", message);
    }

    public ExtendedActionArgsBuilder setClassName(@Nullable String className) {
        return put("class_name", className);
    }

    public ExtendedActionArgsBuilder setDescriptor(@Nullable String descriptor) {
        return put("descriptor", descriptor);
    }

    /**
     * Unlike the string setters this always writes, so a duration of 0 is sent.
     */
    public ExtendedActionArgsBuilder setDuration(int duration) {
        extras.putInt("duration", duration);
        return this;
    }

    /**
     * Returns the same builder, not a copy, so setters called later still change what is sent.
     */
    public ExtendedActionArgsBuilder build() {
        return this;
    }

    /** Sends the event. */
    public void execute() {
        createAction().dispatch();
    }

    @NonNull
    @Override
    public Bundle createBundle() {
        // putAll runs last, so an extra whose key matches a base value replaces it.
        Bundle bundle = super.createBundle();
        bundle.putAll(extras);
        return bundle;
    }
}
