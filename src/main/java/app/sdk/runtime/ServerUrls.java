/*
 * Supplies BaseVersionInfo with the app key, channel and backup hosts from AppContextHolder, and
 * returns fixed endpoint strings for the stark, event and simple URLs.
 */
package app.sdk.runtime;

import app.cache.page.AppContextHolder;
import app.version.BaseVersionInfo;

import java.util.List;

public class ServerUrls extends BaseVersionInfo {

    @Override
    public String getAppKey() {
        return AppContextHolder.getAppKey();
    }

    @Override
    public String getChannel() {
        return AppContextHolder.getChannel();
    }

    @Override
    public List<String> getBackupHosts() {
        return AppContextHolder.getBackupHosts();
    }

    @Override
    public String getProxyUrl() {
        // No proxy is configured; callers always receive null.
        return null;
    }

    @Override
    public String getStarkUrl() {
        return "https://sbiz.service.example/phoenix/stark/put/6";
    }

    @Override
    public String getEventUrl() {
        return "https://s.service.example/phoenix/events/put/6";
    }

    @Override
    public String getSimpleUrl() {
        return "https://sbiz.service.example/v1/simple/";
    }

}
