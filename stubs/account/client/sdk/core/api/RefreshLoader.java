// Stand-in for the sign-in SDK's refreshed-account reply reader (see ApiParams): the account is
// read from the reply as the app reads any account reply.
package account.client.sdk.core.api;

import android.content.Context;

import app.account.data.AccountRecord;
import app.account.data2.AccountDbHelper;
import app.net.dns.BaseLoader;

public final class RefreshLoader extends BaseLoader<AccountRecord> {
    public RefreshLoader(Context context) {
        super(context);
    }

    @Override
    public AccountRecord parseData(String responseBody) {
        return AccountDbHelper.parseAccount(context, json, null, 0);
    }
}
