package app.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class LoadViewModelTest {
    private Integer progressFor(boolean online) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        LoadViewModel model = new LoadViewModel();
        model.loadData(context);
        // The check runs on a background dispatcher and posts its answer to the main thread.
        for (int i = 0; i < 100 && model.getProgress().getValue() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return model.getProgress().getValue();
    }

    @Test
    public void splashAsksForConsentOnlineAndStartsDirectlyOffline() throws InterruptedException {
        assertEquals(Integer.valueOf(2), progressFor(true));
        assertEquals(Integer.valueOf(1), progressFor(false));
    }
}
