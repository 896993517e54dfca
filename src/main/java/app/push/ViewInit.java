package app.push;

import android.content.Context;
import android.widget.TextView;

import app.user.model.AccountPrefs;
import app.ui.policy.PolicyLinks;
import app.util.ActionMessage;

public final class ViewInit {
    public static final ViewInit INSTANCE = new ViewInit();
    public final void init(final Context context) {
        AccountPrefs.register(context, new AccountPrefs.Callback() {
            @Override
            public void setupView(Context context, TextView textView) {
                PolicyLinks.instance.setupAgreementText(context, textView);
            }

            @Override
            public void onStateChanged(int state) {
                ActionMessage.wrapLong.setVisible(true);
            }
        });
    }
}
