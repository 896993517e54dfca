/*
 * Checks BundleValidator.isValid against an event code and a Bundle of values. Only odd positive
 * codes pass, at most sixty values are allowed, and list values are refused. The second test shows
 * that validation also rewrites a long string value in place.
 */
package app.bundle.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BundleValidatorTest {
    @Test
    public void anEventPassesOnlyWithAnOddPositiveCodeAndAtMostSixtyPlainValues() {
        Bundle plain = new Bundle();
        plain.putString("picture", "sunset");
        plain.putInt("count", 3);
        plain.putBoolean("saved", true);
        // The odd code 67240565 passes. The even code 67240564 and the negative code fail with the
        // same values.
        assertTrue(BundleValidator.isValid(67240565, plain));
        assertFalse(BundleValidator.isValid(67240564, plain));
        assertFalse(BundleValidator.isValid(-67240565, plain));

        Bundle crowded = new Bundle();
        // The loop runs for i from 0 to 60 inclusive, which puts 61 values in the bundle, one more
        // than sixty.
        for (int i = 0; i <= 60; i++) {
            crowded.putInt("key" + i, i);
        }
        assertFalse(BundleValidator.isValid(67240565, crowded));

        Bundle listed = new Bundle();
        // Even an empty list makes the bundle invalid.
        listed.putStringArrayList("pictures", new ArrayList<>());
        assertFalse(BundleValidator.isValid(67240565, listed));
    }

    @Test
    public void aLongTextIsCutToItsFirstFiftyCharactersAndItsLength() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 1100; i++) {
            text.append('a');
        }
        Bundle bundle = new Bundle();
        bundle.putString("description", text.toString());

        assertTrue(BundleValidator.isValid(67240565, bundle));
        // The 1100-character value is replaced in the bundle by its first 50 characters followed
        // by its length, so the stored string ends in "1100".
        assertEquals(text.substring(0, 50) + 1100, bundle.getString("description"));
    }
}
