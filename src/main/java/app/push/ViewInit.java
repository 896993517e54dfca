/*
 * Registers an AccountPrefs listener. A bound TextView gets agreement text from PolicyLinks with
 * the argument 1. Every state callback triggers a VIP status fetch.
 */
package app.push;

import android.content.Context;
import android.widget.TextView;

import app.user.model.AccountPrefs;
import app.ui.policy.PolicyLinks;
import app.util.ActionMessage;

public final class ViewInit {
    public static final ViewInit INSTANCE = new ViewInit();
    public final void init(final Context context) {
        AccountPrefs.setListener(context, new AccountPrefs.Listener() {
            @Override
            public void onBind(Context context, TextView textView) {
                PolicyLinks.instance.setupAgreementText(context, textView, 1);
            }

            @Override
            public void onState(int state) {
                // The state value is ignored: every call passes true to fetchVipStatus.
                ActionMessage.INSTANCE.fetchVipStatus(true);
            }
        });
    }
}
