package app.version;

import app.cache.page.AppContextHolder;

public abstract class BaseVersionInfo implements VersionProvider {

    @Override
    public final String getVersionName() {
        return AppContextHolder.getVersionName();
    }

    @Override
    public final int getVersionCode() {
        return AppContextHolder.getVersionCode();
    }

    @Override
    public String getAltToken() {
        return "";
    }

    @Override
    public final boolean isEnabled() {
        return AppContextHolder.isEnabled();
    }

}
