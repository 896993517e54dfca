/*
 * Checks EnvChecker.requestSync against one-shot HTTP servers on the loopback address. A reply
 * with code 1 yields the mapped data, and code 44007 throws an ApiException with that code and
 * sets the shared BoolLiveData. With no active network, the request fails with code -992. The
 * offline case runs last because it changes the connectivity shadow for the rest of the test.
 */
package app.net.api.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import app.net.api.ApiException;
import app.net.api.BoolLiveData;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class EnvCheckerTest {
    /** A server on this machine that answers one request with the given reply; its address. */
    private static String answerOnce(String reply) throws Exception {
        // Port 0 lets the system pick a free port, which is read back for the returned URL.
        ServerSocket server = new ServerSocket(0);
        new Thread(() -> {
            try (Socket socket = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                int length = 0;
                // Reads header lines up to the blank line and keeps Content-Length, whose value
                // starts after the 15 chars of "content-length:", so the request body can be
                // skipped before replying.
                for (String line; (line = in.readLine()) != null && !line.isEmpty(); ) {
                    if (line.toLowerCase().startsWith("content-length:")) {
                        length = Integer.parseInt(line.substring(15).trim());
                    }
                }
                in.skip(length);
                byte[] body = reply.getBytes(StandardCharsets.UTF_8);
                OutputStream out = socket.getOutputStream();
                // An exact Content-Length together with Connection: close lets the client read the
                // whole reply and then see the stream end.
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + body.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(body);
                out.flush();
                // The server handles just one connection and then closes; any failure is
                // swallowed, so the test sees it only as a failed request.
                server.close();
            } catch (Exception ignored) {
            }
        }).start();
        return "http://127.0.0.1:" + server.getLocalPort() + "/stream/v2/goods";
    }

    private static String request(String url) throws Exception {
        // Adds no parameters and maps the data object to its name field.
        return EnvChecker.<String>requestSync(url, params -> Unit.INSTANCE, data -> ((JSONObject) data).optString("name"));
    }

    @Test
    public void onlyCodeOneGivesTheDataASignedOutReplyIsBroadcastAndOfflineNothingIsSent() throws Exception {
        assertEquals("gold", request(answerOnce("{\"code\":1,\"data\":{\"name\":\"gold\"}}")));

        ApiException refused = assertThrows(ApiException.class, () -> request(answerOnce("{\"code\":44007,\"message\":\"signed out\"}")));
        assertEquals(44007, refused.code);
        // Runs pending main-looper work so the broadcast value is set before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BoolLiveData.instance.getValue());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // No server from this test listens on port 9, and the expected code -992 comes from the
        // offline check rather than from a connection error.
        assertEquals(-992, assertThrows(ApiException.class, () -> request("http://127.0.0.1:9/stream/v2/goods")).code);
    }
}
