package app.broadcast;

import java.util.List;

/// The app's identity as the remote config service asks for it.
public interface MapCallback {
    String getKey();

    String getSecret();

    String getName();

    List<String> getTags();

    String getVersion();

    String getOwner();

    String getRegion();
}
