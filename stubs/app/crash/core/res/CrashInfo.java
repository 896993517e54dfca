// Stand-in for the crash-report SDK's report (see app/cache4/CrashCore): what the handlers add is
// kept in memory; nothing is uploaded.
package app.crash.core.res;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds one crash's report in memory: its folder, two value maps and a custom-data map that
 * handlers fill, files made or added under that folder, and named marks. Each map keeps insertion
 * order, and a repeated key replaces its value.
 */
public final class CrashInfo {
    public enum ReportKey {
        ATTACHED,
        HPROF
    }

    public final File dir;
    private final ReportBuilder reportBuilder = new ReportBuilder();
    private final ReportBuilder reportData = new ReportBuilder();
    private final CustomData customData = new CustomData();
    private final Files files;
    public final Map<String, ReportKey> marks = new LinkedHashMap<>();

    public CrashInfo(File dir) {
        this.dir = dir;
        this.files = new Files(dir);
    }

    public ReportBuilder getReportBuilder() { return reportBuilder; }
    public ReportBuilder getReportData() { return reportData; }
    public CustomData getCustomData() { return customData; }
    public Files getFiles() { return files; }

    public void mark(String name, ReportKey key) {
        marks.put(name, key);
    }

    public static final class ReportBuilder {
        public final Map<String, Object> values = new LinkedHashMap<>();

        public void put(String key, Object value) { values.put(key, value); }
        public void addInfo(String key, Object value) { values.put(key, value); }

        public void putStream(String key, java.io.InputStream in) throws IOException {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            values.put(key, out.toString("UTF-8"));
        }
    }

    public static final class CustomData {
        public final Map<String, Object> values = new LinkedHashMap<>();

        public void put(String key, String value) { values.put(key, value); }
        public void putString(String key, String value) { values.put(key, value); }
        public void putBytes(String key, byte[] value) { values.put(key, value); }
    }

    public static final class Files {
        public final File dir;
        public final Map<String, File> added = new LinkedHashMap<>();

        Files(File dir) { this.dir = dir; }

        public File createFile(String name) throws IOException {
            File file = new File(dir, name);
            file.getParentFile().mkdirs();
            file.createNewFile();
            added.put(name, file);
            return file;
        }

        public void addFile(String name, File file) { added.put(name, file); }
    }
}
