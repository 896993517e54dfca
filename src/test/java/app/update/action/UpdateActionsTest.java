/*
 * Checks the actions an update offer can take and the download progress dialog. OpenUrlAction
 * opens the address it is given. StoreLaunchTask opens the offer's store URL with no package set
 * while no store app is installed, and pins the intent to the store app's package once one is
 * added. UpdateChecker reports no update in both states, because the offered package itself is
 * absent. The dialog test shows that ProgressDialog2 labels progress as a percentage and closes
 * after 100 is set and the main looper runs.
 */
package app.update.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.ai.app.UserAgreement;

import com.valdeno.wallpaperaccts.R;
import app.core.ui.AdRepository;
import app.dialog.ProgressDialog2;
import app.plugin.info.PluginInfo;
import app.update.action2.StoreLaunchTask;
import app.update.action2.UpdateChecker;

@RunWith(RobolectricTestRunner.class)
public class UpdateActionsTest {
    @Test
    public void anOfferOpensItsAddressOrItsStorePagePinnedToPlayOnlyWhenPlayIsThere() throws Exception {
        // The update SDK starts on an attributed install, after the agreement.
        AdRepository.deliver(RuntimeEnvironment.getApplication(), AdRepository.AdData.ATTRIBUTED);
        UserAgreement.agree();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The offer names a package that is never installed in this test.
        PluginInfo offer = new PluginInfo("com.example.offer");
        offer.storeUrl = "market://details?id=com.example.offer";

        // call returns true here, and the next started intent carries the given address as its
        // data.
        assertTrue(new OpenUrlAction("https://offers.example/app", offer, "notice").call(activity));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://offers.example/app", page.getDataString());

        assertTrue(new StoreLaunchTask(offer, "notice").call(activity));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(offer.storeUrl, store.getDataString());
        // With no package set, whatever handler resolves the URL may open it.
        assertNull(store.getPackage());
        // No market here: an offer is not available.
        assertFalse(UpdateChecker.isUpdateAvailable(activity, offer));

        // A minimal package entry marked enabled is enough for the store app to be found by the
        // package manager.
        PackageInfo play = new PackageInfo();
        play.packageName = "com.android.vending";
        play.applicationInfo = new android.content.pm.ApplicationInfo();
        play.applicationInfo.packageName = play.packageName;
        play.applicationInfo.enabled = true;
        shadowOf(activity.getPackageManager()).installPackage(play);
        assertTrue(new StoreLaunchTask(offer, "notice").call(activity));
        // With the store app present, the same task now pins its intent to that package.
        assertEquals("com.android.vending", shadowOf(activity).getNextStartedActivity().getPackage());
        // The offered package itself is not installed.
        assertFalse(UpdateChecker.isUpdateAvailable(activity, offer));
    }

    @Test
    public void theProgressDialogShowsItsPartsCountsUpAndClosesAtAHundred() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProgressDialog2 dialog = new ProgressDialog2(activity).setMessage("Downloading the update");
        dialog.setTitle("Update");
        dialog.show();
        assertEquals("Update", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());

        // 42 is shown as 42%, and the dialog stays open below 100.
        dialog.setProgress(42);
        assertEquals("42%", ((TextView) dialog.findViewById(R.id.nox_dialog_progressText)).getText().toString());
        assertTrue(dialog.isShowing());
        dialog.setProgress(100);
        // The main looper is idled so that any close posted at 100 has run before isShowing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
