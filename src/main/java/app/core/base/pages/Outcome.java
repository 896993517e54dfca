/*
 * Holds either a success value or a Failure wrapping a throwable in one field, and tells the two
 * apart only by checking whether that field is a Failure. The factories build each case. ifSuccess
 * and ifError run a callback only for the matching case and return the same instance so the calls
 * can be chained.
 */
package app.core.base.pages;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;

import java.io.Serializable;

import app.core.base.outcome.ResultCallback;

public final class Outcome<T> implements Serializable {

    @Nullable
    public final Object value;

    /**
     * Takes the raw payload, so passing a Failure instance here makes the outcome a failure, just
     * as failure() does.
     */
    public Outcome(@Nullable Object value) {
        this.value = value;
    }

    @NonNull
    public static Object wrap(Throwable throwable) {
        return new Outcome.Failure(throwable);
    }

    public static <T> Outcome<T> success(@NonNull T value) {
        return new Outcome<>(value);
    }

    public static <T> Outcome<T> failure(@NonNull Throwable throwable) {
        return new Outcome<>(wrap(throwable));
    }

    @NonNull
    public Outcome<T> ifSuccess(@NonNull ResultCallback<T> consumer) {
        if (isSuccess()) {
            consumer.callback((T) value);
        }

        return this;
    }

    public Optional<Throwable> getError() {
        if (value instanceof Outcome.Failure) {
            final Outcome.Failure error = (Outcome.Failure) value;
            return Optional.of(error.getThrowable());
        }

        return Optional.absent();
    }

    @NonNull
    public Outcome<T> ifError(@NonNull ResultCallback<Throwable> consumer) {
        final Optional<Throwable> error = getError();

        if (error.isPresent()) {
            consumer.callback(error.get());
        }

        return this;
    }

    public boolean isSuccess() {
        // Any value that is not a Failure, null included, counts as success.
        return !(value instanceof Outcome.Failure);
    }

    public static class Failure implements Serializable {

        @NonNull
        public final Throwable throwable;

        public Failure(@NonNull Throwable throwable) {
            this.throwable = throwable;
        }

        @NonNull
        public Throwable getThrowable() {
            return throwable;
        }
    }
}
