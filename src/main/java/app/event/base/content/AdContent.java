package app.event.base.content;

import com.google.common.base.Optional;

/** A held ad that knows the build of the network that gave it. */
public interface AdContent {
    boolean hasBuildNumber();

    Optional<Integer> getBuildNumber();
}
