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

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.interfaces.OnQueryFilterListener;
import com.luck.picture.lib.utils.MediaUtils;
import com.luck.picture.lib.utils.SdkVersionUtils;
import com.luck.picture.lib.utils.SortUtils;

/**
 * Scan file from the file path
 */
public final class FileScanner {

    /**
     * Scans the specified storage path and returns a list of recognized media items.
     *
     * <p>The method discovers files matching the requested media type (audio/video/image),
 * applies filters from {@link SelectorConfig}, optionally allows/denies playlists, and
 * assembles {@link LocalMedia} instances with best-effort metadata (dimensions and duration).</p>
     *
     * @param context    a valid context (used for media metadata lookup)
     * @param sourcePath directory to scan
     * @return list of discovered {@link LocalMedia} items, empty when none are found,
     *         or {@code null} when the path is empty
     */
    public static ArrayList<LocalMedia> scanFiles(Context context, String sourcePath) {
        if (TextUtils.isEmpty(sourcePath)) {
            // Null marks an empty path, unlike the empty list returned for a folder with no
            // matches.
            return null;
        }
        ArrayList<LocalMedia> content = new ArrayList<>();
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
            SelectorConfig options = SelectorProviders.getInstance().getSelectorConfig();
            MessageDigest messageDigest = null;
            try {
                messageDigest = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            for (File file : files) {

                // The normalized key drives type checks, the allowed list and the entry key, while
                // the raw absolute path is what gets stored and hashed.
                String key = MediaUtils.getMimeTypeFromMediaUrl(file.getAbsolutePath());

                // filter
                if (options.chooseMode == SelectMimeType.ofAudio()) {
                    if (!PictureMimeType.isHasAudio(key)) continue;
                } else if (options.chooseMode == SelectMimeType.ofImage()) {
                    if (!PictureMimeType.isHasImage(key)) continue;
                } else if (options.chooseMode == SelectMimeType.ofVideo()) {
                    if (!PictureMimeType.isHasVideo(key)) continue;
                }

                // only keys from the allowed list, when one is set
                List<String> allowedPaths = options.queryOnlyList;
                // A null or empty allowed list places no limit; otherwise the normalized key must
                // match an entry exactly.
                if ((allowedPaths != null && allowedPaths.size() > 0) && !allowedPaths.contains(key)) {
                    continue;
                }

                // skip playlists unless allowed
                if (!options.isGif && PictureMimeType.isHasGif(key)) {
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
                long folderId = Math.abs(f);

                String name = file.getName();
                String folderName = folder.getName();

                // modified
                long modified = file.lastModified() / 1000;

                int width = 0;
                int height = 0;
                long duration = 0;
                // metadata
                if (PictureMimeType.isHasImage(key)) {
                    MediaExtraInfo info = MediaUtils.getImageSize(context, absolutePath);
                    width = info.getWidth();
                    height = info.getHeight();
                    duration = info.getDuration();
                } else if (PictureMimeType.isHasVideo(key)) {
                    MediaExtraInfo info = MediaUtils.getVideoSize(context, absolutePath);
                    width = info.getWidth();
                    height = info.getHeight();
                    duration = info.getDuration();
                } else {
                    // Any file that is neither image nor video lands here, including every type
                    // when options.chooseMode matches none of the three.
                    MediaExtraInfo info = MediaUtils.getAudioSize(context, absolutePath);
                    width = info.getWidth();
                    height = info.getHeight();
                    duration = info.getDuration();
                }

                // Filter by duration for the media types that have one
                if (PictureMimeType.isHasAudio(key) || PictureMimeType.isHasVideo(key)) {
                    if (options.filterVideoMinSecond > 0 && duration < options.filterVideoMinSecond) {
                        continue;
                    }

                    // A zero duration drops the video or audio even when no maximum is set.
                    if ((options.filterVideoMaxSecond > 0 && duration > options.filterVideoMaxSecond) || duration == 0) {
                        continue;
                    }
                }

                // build holder
                LocalMedia entry = LocalMedia.create();
                entry.setId(fileId);
                entry.setPath(absolutePath);
                entry.setRealPath(absolutePath);
                entry.setFileName(name);
                entry.setParentFolderName(folderName);
                entry.setDuration(duration);
                entry.setChooseModel(options.chooseMode);
                entry.setMimeType(key);
                entry.setWidth(width);
                entry.setHeight(height);
                entry.setSize(fileSize);
                entry.setBucketId(folderId);
                entry.setDateAddedTime(modified);

                OnQueryFilterListener filter = options.onQueryFilterListener;
                // An entry is kept only when no filter is set or the filter does not accept it.
                if (filter == null || !filter.onFilter(entry)) {
                    // when configuration permits
                    if (!SdkVersionUtils.isQ()) absolutePath = null;
                    entry.setSandboxPath(absolutePath);

                    content.add(entry);
                }
            }
        }
        return content;
    }

    /**
     * Collects files and returns a summary when at least one entry is found.
     *
     * <p>The returned {@link LocalMediaFolder} contains the first entry's basic identity plus
     * the entire entries list and a count computed from that collection.</p>
     *
     * @param context    a valid context
     * @param sourcePath directory to scan
     * @return a {@link LocalMediaFolder} summary, or {@code null} when no files were found
     */
    public static LocalMediaFolder summarize(Context context, String sourcePath) {
        ArrayList<LocalMedia> content = scanFiles(context, sourcePath);
        LocalMediaFolder result = null;
        if (content != null && content.size() > 0) {
            // data sorting
            SortUtils.sortLocalMediaAddedTime(content);

            // data translation
            LocalMedia model = content.get(0);
            // The summary takes its identity from whichever entry sorts first, while the count
            // covers every entry.
            result = new LocalMediaFolder();
            result.setBucketId(model.getBucketId());
            result.setFirstImagePath(model.getPath());
            result.setFirstMimeType(model.getMimeType());
            result.setFolderTotalNum(content.size());
            result.setData(content);
        }
        return result;
    }
}
