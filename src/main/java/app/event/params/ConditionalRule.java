/*
 * Base for rules that first test a CountRecord with matches and only then compute a value with
 * apply. evaluate enforces that order and returns absent for records that do not match.
 */
package app.event.params;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.common.base.Optional;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class ConditionalRule {

    public abstract boolean matches(@NonNull CountRecord record);

    @NonNull
    public abstract Optional apply(@NonNull CountRecord condition);

    @NonNull
    public final Optional evaluate(@NonNull CountRecord target) {
        if (matches(target)) {
            return apply(target);
        }
        return Optional.absent();
    }
}
