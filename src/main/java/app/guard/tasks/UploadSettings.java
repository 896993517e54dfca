/*
 * Declares the thread tag, retry limit and cache file name that each uploader subclass must
 * supply.
 */
package app.guard.tasks;

public abstract class UploadSettings {

    public abstract String getTag();

    public abstract int getRetryLimit();

    public abstract String getFileName();

}
