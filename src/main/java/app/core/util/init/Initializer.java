package app.core.util.init;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Starts one ad network's SDK; {@link ComponentLoader} runs it once. An initializer writes one of
 * the three forms below; the loader calls {@link #init}, which reaches the form written.
 */
public interface Initializer {

    default void init(@NonNull Context context, @Nullable Callback2 callback) {
        initialize(context, callback);
    }

    default void initialize(@NonNull Context context, @Nullable Callback2 callback) {
        initialize(context, (Callback) callback);
    }

    default void initialize(@NonNull Context context, @Nullable Callback callback) {
    }

    /** The start's result. */
    interface Callback {
        void onSuccess();

        void onFailure();
    }

    /** The same result, under the name most initializers use. */
    interface Callback2 extends Callback {
    }
}
