/*
 * Receives results coming back from WeChat through the open SDK and closes itself once they are
 * handled. An auth response is forwarded as an in-app broadcast carrying the authorization code.
 * Each entry point (create, new intent, activity result) passes its intent to handleIntent, which
 * calls back into onReq or onResp.
 */
package app.share.wechat.entry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public IWXAPI api;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.api != null) {
            this.api.handleIntent(data, this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        if (this.api != null) {
            this.api.registerApp("YOUR_WECHAT_APP_ID");
        }
        // Runs after the API is registered, so the launch intent can be dispatched to onResp.
        handleLaunchIntent();
    }

    /**
     * Finishes only when the SDK reports the intent was not handled. An exception is printed and
     * leaves the activity open.
     */
    public final void handleLaunchIntent() {
        try {
            boolean handled;
            if (this.api == null) {
                // Without an API instance the activity is left open
                handled = true;
            } else {
                handled = this.api.handleIntent(getIntent(), this);
            }
            if (!handled) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the newest one.
        setIntent(intent);
        if (this.api != null) {
            this.api.handleIntent(intent, this);
        }
        // The activity closes after a new intent whether or not the SDK handled it.
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Type 1 responses are cast to SendAuth.Resp. Any errCode other than 0 broadcasts an empty
        // code instead of none.
        if (baseResp.getType() == 1) {
            String code = "";
            if (baseResp.errCode == 0) {
                code = ((SendAuth.Resp) baseResp).code;
            }
            Intent intent = new Intent();
            intent.setAction("org.njord.account.action.SEND_AUTH_CODE");
            // Restricting the broadcast to this app's own package keeps the code out of other
            // apps' receivers.
            intent.setPackage(getPackageName());
            intent.putExtra("code", code);
            sendBroadcast(intent);
        }
        // Every response closes the activity, including responses that are not auth.
        finish();
    }
}
