/*
 * Checks the carrier screen's hand-off through the static CALLBACKS map. Opened with a position
 * whose key has a callback, the screen passes itself to it, stays open, and removes the key when
 * destroyed. A key with no callback makes it finish, and an intent with no extras leaves it open.
 */
package org.lorvaria.mediation.baidu.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.ai.app.UserAgreement;

@RunWith(RobolectricTestRunner.class)
public class CarrierForDialogTest {
    @Test
    public void theCarrierHandsItselfToTheDialogWaitingUnderItsKeyAndForgetsItWhenClosed() throws Exception {
        UserAgreement.agree();
        CarrierForDialog[] attached = new CarrierForDialog[1];
        CarrierForDialog.CALLBACKS.put(7, activity -> attached[0] = activity);

        // Only create is run, because the hand-off already happens there.
        ActivityController<CarrierForDialog> carrier = Robolectric.buildActivity(CarrierForDialog.class, open(7)).create();
        assertSame(carrier.get(), attached[0]);
        assertFalse(carrier.get().isFinishing());

        carrier.destroy();
        assertNull(CarrierForDialog.CALLBACKS.get(7));
    }

    @Test
    public void aCarrierWithNoDialogWaitingClosesAndOneWithNoExtrasStays() throws Exception {
        UserAgreement.agree();
        assertTrue(Robolectric.buildActivity(CarrierForDialog.class, open(8)).create().get().isFinishing());

        Intent bare = new Intent(RuntimeEnvironment.getApplication(), CarrierForDialog.class);
        assertFalse(Robolectric.buildActivity(CarrierForDialog.class, bare).create().get().isFinishing());
    }

    /**
     * Builds the carrier's intent with the given key under EXTRA_POSITION.
     */
    private static Intent open(int key) {
        return new Intent(RuntimeEnvironment.getApplication(), CarrierForDialog.class)
                .putExtra(CarrierForDialog.EXTRA_POSITION, key);
    }
}
