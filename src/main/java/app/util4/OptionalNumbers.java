package app.util4;

import com.google.common.base.Optional;
import com.google.common.primitives.Longs;

/** A number read from a config value; absent when the value is missing or not a whole number. */
public final class OptionalNumbers {
    private OptionalNumbers() {
    }

    public static Optional<Long> wrap(String value) {
        return value == null ? Optional.<Long>absent() : Optional.fromNullable(Longs.tryParse(value.trim()));
    }
}
