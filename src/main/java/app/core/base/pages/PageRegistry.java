/*
 * Maps string keys to page specs, and on demand turns each spec into an instance of its page class
 * wrapped in an Outcome.
 */
package app.core.base.pages;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.google.common.base.Optional;
import com.google.common.collect.Collections2;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Map;
import java.util.Objects;

import app.cache.entry.StoredEntry;
import app.util4.MapUtils;

public final class PageRegistry {

    @NonNull
    public final Map<String, PageSpec> specs = Maps.newHashMap();

    @NonNull
    public static PageRegistry create() {
        return new PageRegistry();
    }

    @NonNull
    public Optional<Collection<Outcome<StoredEntry<?, ?>>>> getPages() {
        // An empty registry yields absent instead of an empty collection.
        if (MapUtils.isEmpty(specs)) {
            return Optional.absent();
        }

        return Optional.of(
                Collections2.transform(specs.entrySet(), input -> {
                    try {
                        final StoredEntry<?, ?> page = input.getValue().getPageClass().newInstance();

                        return Outcome.success(page);
                    } catch (Throwable e) {
                        return Outcome.failure(e);
                    }
                }));
    }

    @MainThread
    public void register(@NonNull String key,
                         @NonNull Class<? extends StoredEntry<?, ?>> pageClass,
                         @NonNull String title,
                         @NonNull String summary) {
        Objects.requireNonNull(pageClass);
        Objects.requireNonNull(title);
        Objects.requireNonNull(summary);

        // An existing key is replaced without notice.
        specs.put(key, new PageSpec(pageClass, title, summary));
    }
}
