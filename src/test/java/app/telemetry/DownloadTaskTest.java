/*
 * Serves a small JSON body from a local HTTP server and runs DownloadTask directly on the test
 * thread. The test checks the entry's status, file and local path, the callback it reports to, and
 * that the temporary file is gone afterwards. A matching MD5 keeps the file; a wrong hash or a
 * missing path fails the fetch.
 */
package app.telemetry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.device.util.DigestUtils;

/** Nothing in the tree starts a config file fetch yet, so the task is run as its registry would. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {
    private static final byte[] BODY = "{\"splash_duration\":\"2000\"}".getBytes(StandardCharsets.UTF_8);

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;
    private final StringBuilder told = new StringBuilder();

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port; address() reads the chosen port back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only this path is served; any other path gets the server's not-found reply.
        server.createContext("/Config/Splash.json", exchange -> {
            exchange.sendResponseHeaders(200, BODY.length);
            exchange.getResponseBody().write(BODY);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * Each call uses the same target and temporary file in the per-test folder. The temporary file
     * must be gone after both success and failure.
     */
    private CacheEntry2 fetch(String url, String hash) throws Exception {
        CacheEntry2 entry = new CacheEntry2("Splash.json", 0, 0);
        entry.url = url;
        entry.hash = hash;
        entry.file = new File(folder.getRoot(), "Splash.json");
        File temp = new File(folder.getRoot(), "Splash.json.tmp");
        new DownloadTask(new BackupFile(entry, temp), new Callback2() {
            public void onSuccess() {
                told.append("ok ");
            }

            public void onFailure() {
                told.append("failed ");
            }
        }).run();
        assertFalse(temp.exists());
        return entry;
    }

    private String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/Config/Splash.json";
    }

    @Test
    public void aFileWhoseMd5MatchesIsKeptAndMarkedDone() throws Exception {
        File source = folder.newFile("expected");
        Files.write(source.toPath(), BODY);
        // The expected hash is computed from a file holding exactly BODY, so it matches what the
        // server sends.
        CacheEntry2 entry = fetch(address(), DigestUtils.hashFile(source));
        // A successful fetch leaves status 64 and points localPath at the kept file.
        assertEquals(64, entry.status);
        assertEquals(entry.file.getAbsolutePath(), entry.localPath);
        assertArrayEquals(BODY, Files.readAllBytes(entry.file.toPath()));
        assertEquals("ok ", told.toString());
    }

    @Test
    public void aWrongMd5OrThreeFailedAttemptsFailTheFetch() throws Exception {
        // The body downloads but its hash differs, so the status is 128 and no file is left.
        CacheEntry2 wrong = fetch(address(), "0123456789abcdef0123456789abcdef");
        assertEquals(128, wrong.status);
        assertFalse(wrong.file.exists());
        // Swapping "Splash" for "Other" asks for an unserved path, so every attempt fails. Each
        // fetch reports to its callback once, giving two failures in all.
        CacheEntry2 missing = fetch(address().replace("Splash", "Other"), "0123456789abcdef0123456789abcdef");
        assertEquals(128, missing.status);
        assertEquals("failed failed ", told.toString());
    }
}
