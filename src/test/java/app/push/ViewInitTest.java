package app.push;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cache.page.AppContextHolder;
import app.config.events.ConfigRegistry;
import app.user.model.AccountPrefs;
import app.util.ActionMessage;

@RunWith(RobolectricTestRunner.class)
public class ViewInitTest {
    @Test
    public void aSignInStateChangeReportsTheVipStatusAndAFreshOneIsNotFetchedAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.initSdk(app, 3, "", false, "", com.valdeno.wallpaperaccts.R.string.app_name, 0);
        List<Bundle> vipReports = new CopyOnWriteArrayList<>();
        ConfigRegistry.setEventCallback((event, code, bundle) -> {
            if ("VIPUser".equals(event)) vipReports.add(bundle);
        });

        ViewInit.INSTANCE.init(app);
        AccountPrefs.getListener().onState(1);
        // the refresh reports first, then remembers when it ran
        for (int i = 0; i < 100 && !app.getSharedPreferences("vip_status_sp", 0).contains("key_last_cache_time"); i++) {
            Thread.sleep(20);
        }

        assertEquals(1, vipReports.size());
        assertEquals("false", vipReports.get(0).getString("8"));

        ActionMessage.INSTANCE.fetchVipStatus(false);
        Thread.sleep(300);
        assertEquals(1, vipReports.size());
    }
}
