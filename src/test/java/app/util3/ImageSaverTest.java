/*
 * Downloads a picture from a local HTTP server through ImageSaver and checks both outcomes. The
 * download library's service is created by hand and registered for bindService so that the
 * library's binding succeeds. The first save writes the served bytes as the only file in the app's
 * external pictures folder and shows the success toast. After the server is stopped, the same
 * address gives the error toast.
 */
package app.util3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;

import com.ai.app.UserAgreement;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.valdeno.wallpaperaccts.R;

@RunWith(RobolectricTestRunner.class)
public class ImageSaverTest {
    @Test
    public void aPictureAddressIsSavedToThePicturesFolderAndADeadOneSaysItFailed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app's start set the download library up; the service made below would set it up too.
        assertSame(app, FileDownloadHelper.getAppContext());
        // Robolectric starts no service for a binding: the test binds the library's service as the system would.
        Intent bind = new Intent(app, FileDownloadService.SeparateProcessService.class);
        Service service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(), service.onBind(bind));

        // A small fixed byte array serves as the picture, and the saved file must match it byte
        // for byte.
        byte[] picture = {(byte) 0xff, (byte) 0xd8, 1, 2, 3, 4, 5, (byte) 0xff, (byte) 0xd9};
        // Port 0 lets the system choose a free port, which is read back to build the address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/lake.jpg", exchange -> {
            // The content length is sent before the body so the client receives a complete, sized
            // response.
            exchange.sendResponseHeaders(200, picture.length);
            exchange.getResponseBody().write(picture);
            exchange.close();
        });
        server.start();
        String address = "http://127.0.0.1:" + server.getAddress().getPort() + "/lake.jpg";
        try {
            ImageSaver.INSTANCE.saveImage(app, address);
            // The save completes asynchronously, so the test waits until the first toast has
            // appeared.
            UserAgreement.waitFor(() -> ShadowToast.shownToastCount() == 1);
        } finally {
            // Stopping the server in finally also sets up the second case, in which the same
            // address finds nothing listening.
            server.stop(0);
        }
        assertEquals(app.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        File[] saved = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        // The file is compared with the served bytes, so a partial or altered write fails.
        assertArrayEquals(picture, Files.readAllBytes(saved[0].toPath()));

        ImageSaver.INSTANCE.saveImage(app, address);
        // The second toast count shows that the failed attempt reported its own result.
        UserAgreement.waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(app.getString(R.string.save_error), ShadowToast.getTextOfLatestToast());
    }
}
