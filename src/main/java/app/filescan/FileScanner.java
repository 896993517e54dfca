package app.filescan;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileFilter;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import app.picker.engine.core.utils.Block;
import app.picker.engine.core.utils.EnvChecker;
import app.picker.engine.core.utils.DeviceSettings;
import app.picker.engine.core.utils.ResultSorter;
import app.picker.engine.core.filter.ScanOptions;
import app.picker.engine.core.config.CacheRecord;
import app.picker.engine.core.config.AdLoadCallback;
import app.picker.engine.core.config.MimeTypes;
import app.picker.engine.core.entity.ScanEntry;
import app.picker.engine.core.entity.ScanResult2;
import app.picker.engine.core.entity.MediaInfo;

/**
 * Scan file from the file path
 */
public final class FileScanner {

    /**
     * Scans the specified storage path and returns a list of recognized media items.
     *
     * <p>The method discovers files matching the requested media type (audio/video/image),
 * applies filters from {@link AdLoadCallback}, optionally allows/denies playlists, and
 * assembles {@link ScanEntry} instances with best-effort metadata (dimensions and duration).</p>
     *
     * @param context    a valid context (used for media metadata lookup)
     * @param sourcePath directory to scan
     * @return list of discovered {@link ScanEntry} items, empty when none are found,
     *         or {@code null} when the path is empty
     */
    public static ArrayList<ScanEntry> scanFiles(Context context, String sourcePath) {
        if (TextUtils.isEmpty(sourcePath)) {
            // Null marks an empty path, unlike the empty list returned for a folder with no
            // matches.
            return null;
        }
        ArrayList<ScanEntry> content = new ArrayList<>();
        File folder = new File(sourcePath);
        if (folder.exists()) {
            File[] files = folder.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    return !pathname.isDirectory();
                }
            });
            // listFiles returns null when the path is not a directory or cannot be read, so the
            // caller gets an empty list rather than null.
            if (files == null) {
                return content;
            }
            AdLoadCallback options = AdLoadCallback.getInstance();
            MessageDigest messageDigest = null;
            try {
                messageDigest = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            for (File file : files) {

                // The normalized key drives type checks, the allowed list and the entry key, while
                // the raw absolute path is what gets stored and hashed.
                String key = Block.normalizePath(file.getAbsolutePath());

                // filter
                if (options.type == CacheRecord.typeAudio()) {
                    if (!MimeTypes.isAudio(key)) continue;
                } else if (options.type == CacheRecord.typeImage()) {
                    if (!MimeTypes.isImage(key)) continue;
                } else if (options.type == CacheRecord.typeVideo()) {
                    if (!MimeTypes.isVideo(key)) continue;
                }

                // only keys from the allowed list, when one is set
                List<String> allowedPaths = options.allowedPaths;
                // A null or empty allowed list places no limit; otherwise the normalized key must
                // match an entry exactly.
                if ((allowedPaths != null && allowedPaths.size() > 0) && !allowedPaths.contains(key)) {
                    continue;
                }

                // skip playlists unless allowed
                if (!options.allowPlaylists && MimeTypes.isPlaylist(key)) {
                    continue;
                }

                String absolutePath = file.getAbsolutePath();

                // file id
                long fileSize = file.length();
                // Zero-length files are skipped before any id or metadata work.
                if (fileSize <= 0) continue;
                long fileId;
                if (messageDigest != null) {
                    // digest() resets the MessageDigest, so one instance can be reused for every
                    // file without state carrying over.
                    messageDigest.update(absolutePath.getBytes());
                    BigInteger hash = new BigInteger(1, messageDigest.digest());
                    // The MD5 digest is 128 bits read as a positive number; longValue keeps only
                    // its low 64 bits, so the id may be negative.
                    fileId = hash.longValue();
                } else {
                    // fallback id
                    fileId = file.lastModified() / 1000;
                }

                // folder id
                long f = folder.getName().hashCode();
                // The folder id comes from the folder name alone, so every entry in one scan
                // shares it, and same-named folders elsewhere get the same id.
                long folderId = DeviceSettings.hashToId((int) f);

                String name = file.getName();
                String folderName = folder.getName();

                // modified
                long modified = file.lastModified() / 1000;

                int width = 0;
                int height = 0;
                long duration = 0;
                // metadata
                if (MimeTypes.isImage(key)) {
                    MediaInfo info = Block.getImageInfo(context, absolutePath);
                    width = info.width();
                    height = info.height();
                    duration = info.duration();
                } else if (MimeTypes.isVideo(key)) {
                    MediaInfo info = Block.getVideoInfo(context, absolutePath);
                    width = info.width();
                    height = info.height();
                    duration = info.duration();
                } else {
                    // Any file that is neither image nor video lands here, including every type
                    // when options.type matches none of the three; its duration is always 0.
                    MediaInfo info = Block.getAudioInfo(context, absolutePath);
                    width = info.width();
                    height = info.height();
                    duration = 0;
                }

                // Filter by duration for the media types that have one
                if (MimeTypes.isImage(key) || MimeTypes.isVideo(key)) {
                    if (options.minDuration > 0 && duration < options.minDuration) {
                        continue;
                    }

                    // A zero duration drops the image or video even when no maximum is set.
                    if ((options.maxDuration > 0 && duration > options.maxDuration) || duration == 0) {
                        continue;
                    }
                }

                // build holder
                ScanEntry entry = ScanEntry.create();
                entry.setId(fileId);
                entry.setPath(absolutePath);
                entry.setAbsolutePath(absolutePath);
                entry.setName(name);
                entry.setFolderName(folderName);
                entry.setDuration(duration);
                entry.setType(options.type);
                entry.setKey(key);
                entry.setWidth(width);
                entry.setHeight(height);
                entry.setSize(fileSize);
                entry.setFolderId(folderId);
                entry.setModified(modified);

                ScanOptions filter = AdLoadCallback.filter;
                // An entry is kept only when no filter is set or the filter does not accept it.
                if (filter == null || !filter.accept(entry)) {
                    // when configuration permits
                    if (!EnvChecker.keepAbsolutePath()) absolutePath = null;
                    entry.setSourcePath(absolutePath);

                    content.add(entry);
                }
            }
        }
        return content;
    }

    /**
     * Collects files and returns a summary when at least one entry is found.
     *
     * <p>The returned {@link ScanResult2} contains the first entry's basic identity plus
     * the entire entries list and a count computed from that collection.</p>
     *
     * @param context    a valid context
     * @param sourcePath directory to scan
     * @return a {@link ScanResult2} summary, or {@code null} when no files were found
     */
    public static ScanResult2 summarize(Context context, String sourcePath) {
        ArrayList<ScanEntry> content = scanFiles(context, sourcePath);
        ScanResult2 result = null;
        if (content != null && content.size() > 0) {
            // data sorting
            ResultSorter.sort(content);

            // data translation
            ScanEntry model = content.get(0);
            // The summary takes its identity from whichever entry sorts first, while the count
            // covers every entry.
            result = new ScanResult2();
            result.setId(model.getId());
            result.setPath(model.getPath());
            result.setDuration(model.getDuration());
            result.setType(model.getType());
            result.setCount(content.size());
            result.setEntries(content);
        }
        return result;
    }
}
