package app.ad.service;

import java.util.List;

/**
 * The answer to a runtime permission request: {@code all} is whether every permission asked for was
 * granted; {@code never} means the system will not ask again.
 */
public interface AdLoadCallback {
    void onGranted(List<String> permissions, boolean all);

    void onDenied(List<String> permissions, boolean never);
}
