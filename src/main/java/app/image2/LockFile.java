/*
 * Holds an exclusive, non-blocking file lock. The constructor creates the file in the given
 * directory and opens a write channel. tryAcquire takes the channel lock, and destroy releases it,
 * closes both streams and deletes the file. tryAcquire and destroy synchronize on the instance.
 */
package app.image2;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

import app.device.util.FileUtils;
import app.io.crc.StreamUtils;

public final class LockFile {

    public FileChannel channel;
    public FileOutputStream stream;
    public FileLock lock;
    public File file;

    public LockFile(Context host, String home, String name) {
        try {
            this.file = new File(home, name);
            if (!file.exists()) {
                FileUtils.deleteFile(file);
                file.createNewFile();
            }
            // Opening without append truncates the file; any failure here leaves fields null,
            // which tryAcquire reports as false.
            stream = new FileOutputStream(file, false);
            channel = stream.getChannel();
        } catch (Throwable ignored) {
        }
    }

    public final synchronized boolean tryAcquire() {
        if (file == null) return false;
        // Repeat calls while a valid lock is held return true without locking again.
        if (lock != null && lock.isValid())
            return true;
        if (channel == null) return false;

        try {
            // tryLock gives null when another process holds the lock; an overlap within this JVM
            // throws, which is caught and gives false.
            lock = channel.tryLock();
            return lock != null;
        } catch (Throwable ignored) {
        }
        return false;
    }

    public final synchronized void destroy() {
        // Release comes before closing because the lock belongs to the channel.
        releaseLock();
        closeStreams();
        if (file != null && file.exists())
            file.delete();
        // A null file makes every later tryAcquire return false.
        file = null;
    }

    public final void closeStreams() {
        if (channel != null) {
            StreamUtils.closeQuietly(channel);
            channel = null;
        }
        if (stream != null) {
            StreamUtils.closeQuietly(stream);
            stream = null;
        }
    }

    public final void releaseLock() {
        if (lock != null) {
            try {
                lock.release();
                // If release throws, lock keeps its old reference.
                lock = null;
            } catch (Throwable ignored) {
            }
        }
    }
}
