/*
 * Holds the settings given at construction in final fields, while subclasses supply the app key,
 * channel id and report URL through the abstract getters. Handlers added through addCallback are
 * kept in insertion order in a plain list, with no lock and no check for duplicates.
 */
package app.crash.core.res;

import android.app.Application;

/// What a crash report is sent with: the app, its name and version, and the report settings.
public abstract class ReportBuilder {
    public final Application application;
    public final String appName;
    public final String version;
    public final int platform;
    public final boolean enabled;

    public ReportBuilder(Application application, String appName, String version, int platform, boolean enabled) {
        this.application = application;
        this.appName = appName;
        this.version = version;
        this.platform = platform;
        this.enabled = enabled;
    }

    public abstract String getAppKey();

    public abstract String getChannelId();

    public abstract String getReportUrl();

    /**
     * The reference is final but the list is public and mutable, so anyone holding the builder can
     * change its contents.
     */
    public final java.util.List<BaseCrashHandler> callbacks = new java.util.ArrayList<>();

    public void addCallback(BaseCrashHandler callback) {
        callbacks.add(callback);
    }
}
