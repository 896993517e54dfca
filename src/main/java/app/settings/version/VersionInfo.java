package app.settings.version;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;

/** What a held ad tells its page: the build of the network that gave it, and whether it can show. */
public interface VersionInfo {
    @NonNull
    Optional<Integer> getBuildNumber();

    boolean isAvailable();
}
