/*
 * Supplies fixed settings for an upload queue: looked-up tag and prefix strings, a cache file name
 * built from the ConfigHolder prefix plus two looked-up parts, and a retry limit of 5.
 */
package app.guard.tasks;

import app.camera.home.StringLookup;
import app.cache2.ConfigHolder;

public class DefaultUploadSettings extends TaskQueue {

    public static DefaultUploadSettings create() {
        return new DefaultUploadSettings();
    }

    @Override
    public String getTag() {
        return StringLookup.lookupString("");
    }

    @Override
    public String getFileName() {
        return ConfigHolder.getPrefix() + StringLookup.lookupString("") +
                StringLookup.lookupString("");
    }

    @Override
    public String getPrefix() {
        return StringLookup.lookupString("");
    }

    @Override
    public int getRetryLimit() {
        return 5;
    }
}
