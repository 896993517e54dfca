/*
 * Checks that AnimationEffectButton runs its effect only when the remote config gives ad type 0 a
 * non-zero effect and lists the button's placement. The settings come from RemoteConfigAnswer, and
 * every button is made by the helper, which gives it a parent before it sets the placement.
 */
package org.telbetec.utility.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.ai.app.RemoteConfigAnswer;
import com.ai.app.UserAgreement;

import app.ui.loading.PulseRectDrawable;

@RunWith(RobolectricTestRunner.class)
public class AnimationEffectButtonTest {
    @Test
    public void theEffectRunsOnlyOnAPlacementTheAdSettingsNameWithAnEffectSet() throws Exception {
        UserAgreement.agree();
        // The remote config sets the ad loader's effect for ad type 0.
        Map<String, String> settings = new HashMap<>();
        settings.put("effect_type_0", "2");
        // "detail" follows a comma and a space, and the test still expects it to match.
        settings.put("effect_placements_0", "home, detail");
        RemoteConfigAnswer.answer(settings);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

        // An empty placement and a placement not in the list both leave the button idle.
        assertFalse(button(screen, "").running);
        assertFalse(button(screen, "settings").running);
        AnimationEffectButton named = button(screen, "detail");
        assertTrue(named.running);
        assertTrue(named.getBackground() instanceof PulseRectDrawable);

        // Replacing the settings with effect type "0" turns the effect off even for "detail".
        RemoteConfigAnswer.answer(Collections.singletonMap("effect_type_0", "0"));
        assertFalse(button(screen, "detail").running);
    }

    private static AnimationEffectButton button(Activity screen, String placement) {
        AnimationEffectButton button = new AnimationEffectButton(screen, null);
        LinearLayout row = new LinearLayout(screen);
        // The button is added to a row before setPlacement is called.
        row.addView(button);
        button.setPlacement(placement);
        return button;
    }
}
