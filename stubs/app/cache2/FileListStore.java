// Stand-in for the stats SDK's event files, which are not to be had here: each queue keeps its unsent events in one
// file of its own, read back (and emptied) when the queue builds its next batches.
package app.cache2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import lib.stats.event.EventRecord;

public final class FileListStore {
    /** The queue's file; a name that is only a folder (its own part blank) gets a file inside it. */
    private static File file(String name) {
        File f = name.startsWith("/") ? new File(name) : new File(ConfigHolder.getBaseDir(), name);
        return f.isDirectory() ? new File(f, "events") : f;
    }

    /** Nothing to load ahead: a queue reads its file when it builds its batches. */
    public static void load() {
    }

    /** Nothing to merge: each queue has one file. */
    public static void mergeCacheFiles() {
    }

    /** Nothing to trim: a file holds only what its queue has not sent. */
    public static void trim() {
    }

    /** Nothing to sync: files are written whole. */
    public static void sync() {
    }

    public static synchronized boolean saveList(List<EventRecord> events, String name) {
        List<EventRecord> all = readList(name);
        synchronized (events) {
            all.addAll(events);
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(name)))) {
            out.writeObject(all);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    public static synchronized ArrayList<EventRecord> readList(String name) {
        File f = file(name);
        if (!f.isFile()) return new ArrayList<>();
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            return (ArrayList<EventRecord>) in.readObject();
        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            f.delete();
        }
    }

    public static List<EventRecord> readCache(String name) {
        return readList(name);
    }
}
