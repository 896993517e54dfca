/*
 * Tells whether the user has agreed to the privacy agreement.
 */
package app.startup.privacy;

import android.content.Context;

public interface AdLoadCallback {
    boolean isPrivacyAgreementAgreed(Context context);
}
