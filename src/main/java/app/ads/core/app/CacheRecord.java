package app.ads.core.app;

import com.google.common.base.Optional;

/** Where a fetcher reads its data from. */
public interface CacheRecord<T> {
    Optional<T> get();
}
