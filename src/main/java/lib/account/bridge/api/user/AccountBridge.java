/*
 * Answers bridge calls made with JSON. getAccountInfo builds a JSON reply holding the stored
 * account's nickname and passes it to the registered handler. login opens the login screen, and
 * dispatch turns a typed request into a broadcast or service start limited to this app's package.
 * onEvent, onOpen and onClose do nothing. dispatch relies on parseType mapping a type string to 0,
 * 1 or 2, with -1 for anything unrecognized.
 */
package lib.account.bridge.api.user;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONObject;
import org.n.account.core.ui.BaseLoginActivity;

import app.account.data.AccountRecord;
import app.account.data2.AccountDbHelper;
import app.bridge.plugin.ShareRequest;
import app.camera.home.StringLookup;

import lib.account.bridge.api.HandlerRegistry;

public class AccountBridge {
    public Context context;

    public AccountBridge(Context context) {
        this.context = context;
    }

    public void onEvent(JSONObject data) {
    }

    public void onOpen(JSONObject data) {
    }

    /**
     * The reply is an empty object when there is no account or the nickname is empty. Any
     * exception yields null, including the one thrown when HandlerRegistry has no handler
     * assigned.
     */
    public String getAccountInfo(JSONObject data) {
        try {
            JSONObject response = new JSONObject();

            AccountRecord account = AccountDbHelper.queryAccount(context);
            if (account != null && !TextUtils.isEmpty(account.nickName)) {
                response.put(StringLookup.lookupString(""), account.nickName);
            }

            HandlerRegistry.getHandler().handle(response);
            return response.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public void onClose(JSONObject data) {
    }

    public void login(JSONObject data, ShareRequest request) {
        BaseLoginActivity.start(context);
    }

    /**
     * optLong gives 0 for a missing or non-numeric key. The catch also turns a null data object
     * into 0.
     */
    public final long getLong(JSONObject data, String key) {
        try {
            return data.optLong(key);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Compares case-insensitively against three looked-up strings in order. A null or empty type,
     * or no match, gives -1.
     */
    public final int parseType(String type) {
        if (TextUtils.isEmpty(type)) {
            return -1;
        } else if (StringLookup.lookupString("").equalsIgnoreCase(type)) {
            return 0;
        } else if (StringLookup.lookupString("").equalsIgnoreCase(type)) {
            return 1;
        } else if (StringLookup.lookupString("").equalsIgnoreCase(type)) {
            return 2;
        } else {
            return -1;
        }
    }

    /**
     * Returns early without a context or on type -1. Types 0 and 2 build the same broadcast from
     * the payload's two ids and differ only in the integer extra (1 versus 21). Type 1 never
     * broadcasts; it starts a service only when the payload's source field is 1.
     */
    public void dispatch(JSONObject data) {
        // When the type key is absent, a looked-up default string is parsed instead.
        int type = parseType(data.optString(StringLookup.lookupString(""), StringLookup.lookupString("")));
        JSONObject payload = data.optJSONObject(StringLookup.lookupString(""));
        Intent intent;

        if (context == null) {
            return;
        } else if (type == -1) {
            return;
        } else if (type == 0) {
            try {
                if (payload == null) {
                    return;
                }
                // Missing ids come through as 0 from getLong.
                long userId = getLong(payload, StringLookup.lookupString(""));
                long wallpaperId = getLong(payload, StringLookup.lookupString(""));
                intent = new Intent(StringLookup.lookupString(""));
                intent.putExtra(StringLookup.lookupString(""), userId);
                intent.putExtra(StringLookup.lookupString(""), 1);
                intent.putExtra(StringLookup.lookupString(""), wallpaperId);
                // setPackage restricts delivery to receivers in this app's own package.
                intent.setPackage(context.getPackageName());
            } catch (Exception e) {
                return;
            }
        } else if (type == 1) {
            try {
                // payload is not null-checked on this branch; a null payload throws, the exception
                // is caught, and the call ends.
                int source = payload.optInt(StringLookup.lookupString(""));
                if (source == 1) {
                    Intent serviceIntent = new Intent();
                    // The service action is the package name with a looked-up suffix appended.
                    serviceIntent.setAction(context.getPackageName().concat(StringLookup.lookupString("")));
                    serviceIntent.setPackage(context.getPackageName());
                    context.startService(serviceIntent);
                }
                return;
            } catch (Exception e) {
                return;
            }
        } else if (type == 2) {
            if (payload == null) {
                return;
            }
            try {
                long userId = getLong(payload, StringLookup.lookupString(""));
                long wallpaperId = getLong(payload, StringLookup.lookupString(""));
                intent = new Intent(StringLookup.lookupString(""));
                intent.putExtra(StringLookup.lookupString(""), userId);
                intent.putExtra(StringLookup.lookupString(""), 21);
                intent.putExtra(StringLookup.lookupString(""), wallpaperId);
                intent.setPackage(context.getPackageName());
            } catch (Exception e) {
                return;
            }
        } else {
            return;
        }

        // Only types 0 and 2 reach this point with intent assigned. Send failures are ignored.
        try {
            context.sendBroadcast(intent);
        } catch (Exception e) {
        }
    }
}
