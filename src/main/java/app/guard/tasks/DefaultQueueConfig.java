/*
 * Supplies fixed settings to EventUploader: a tag, a file path built from ConfigHolder's base
 * directory plus two looked-up strings, and a retry limit of zero. create() returns a new
 * instance.
 */
package app.guard.tasks;

import app.cache2.ConfigHolder;
import app.camera.home.StringLookup;

public class DefaultQueueConfig extends EventUploader {
    public static DefaultQueueConfig create() {
        return new DefaultQueueConfig();
    }

    @Override
    public String getTag() {
        return StringLookup.lookupString("");
    }

    @Override
    public String getFileName() {
        return ConfigHolder.getBaseDir() + StringLookup.lookupString("") +
                StringLookup.lookupString("");
    }

    @Override
    public int getRetryLimit() {
        return 0;
    }
}
