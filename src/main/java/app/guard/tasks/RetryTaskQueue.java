/*
 * Configures a TaskQueue with a tag for its handler thread, a storage file under ConfigHolder's
 * base directory, and a prefix passed into each DeflateRequestBody. It sets a retry limit of 7,
 * and create() returns a new instance.
 */
package app.guard.tasks;

import app.cache2.ConfigHolder;
import app.camera.home.StringLookup;

public class RetryTaskQueue extends TaskQueue {
    public static RetryTaskQueue create() {
        return new RetryTaskQueue();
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
    public String getPrefix() {
        return StringLookup.lookupString("");
    }

    @Override
    public int getRetryLimit() {
        return 7;
    }
}
