/*
 * Lets a subclass describe an event by its id, name and Bundle, and createAction packages these
 * into a dispatchable ActionBase.
 */
package app.action.bundle;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class ActionSource {

    public abstract int getEventId();

    public final Dispatchable createAction() {
        // The bundle is built once here, so setter calls made after createAction do not reach the
        // returned action's params.
        Bundle params = createBundle();
        return new ActionBase(params) {
            @NonNull
            @Override
            public String getName() {
                return ActionSource.this.getName();
            }

            @Override
            public int getEventId() {
                return ActionSource.this.getEventId();
            }
        };
    }

    @NonNull
    public abstract String getName();

    @NonNull
    public abstract Bundle createBundle();
}
