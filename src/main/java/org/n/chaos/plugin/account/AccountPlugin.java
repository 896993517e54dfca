/*
 * Handles account actions arriving through the plugin bridge. exec turns the action name into a
 * branch index and then either forwards the arguments to a static AccountBridge shared by all
 * instances or answers directly from AccountDbHelper. Forwarding branches that register the
 * request in ShareRegistry return null without sending a result here. Two branches send a
 * PluginResult through the request, and one returns its JSON as exec's return value.
 */
package org.n.chaos.plugin.account;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.bridge.plugin.PluginBase;
import app.bridge.plugin.PluginResult;
import app.bridge.plugin.ShareRequest;
import app.engine.plugin.model.ActionHandle;
import app.camera.home.StringLookup;

import lib.account.bridge.api.ShareRegistry;
import lib.account.bridge.api.user.AccountBridge;
import app.account.data2.AccountDbHelper;
import app.account.data.AccountRecord;

public class AccountPlugin extends PluginBase {
    /**
     * Set by the first constructor if still null, or replaced at any time through configProxy.
     */
    public static AccountBridge mAccountPluginProxy;
    public static String TAG = StringLookup.decode("");
    /**
     * When true, exec logs each action together with its arguments.
     */
    public static boolean DEBUG = false;

    public AccountPlugin(Context ctx, ActionHandle act) {
        super(ctx, act);

        if (null == mAccountPluginProxy) {
            mAccountPluginProxy = new AccountBridge(ctx);
        }
    }

    @Override
    public String getVersion() {
        return StringLookup.decode("");
    }

    @Override
    public String exec(String action, JSONObject args, ShareRequest req) {
        if (DEBUG) {
            Log.i(TAG, StringLookup.decode("") + action + StringLookup.decode("") + args.toString());
        }

        // map the action name to a branch index
        int index = -1;
        // The equals check inside each hash case confirms the match, since different strings can
        // share a hash; an unmatched action keeps index -1 and takes the default branch, returning
        // null.
        switch (action.hashCode()) {
            case -1031001564:
                if (action.equals(StringLookup.decode(""))) {
                    index = 7;
                }
                break;
            case -903145504:
                if (action.equals(StringLookup.decode(""))) {
                    index = 3;
                }
                break;
            case -319430103:
                if (action.equals(StringLookup.decode(""))) {
                    index = 4;
                }
                break;
            case -140458505:
                if (action.equals(StringLookup.decode(""))) {
                    index = 6;
                }
                break;
            case 90449831:
                if (action.equals(StringLookup.decode(""))) {
                    index = 1;
                }
                break;
            case 103149417:
                if (action.equals(StringLookup.decode(""))) {
                    index = 0;
                }
                break;
            case 1540819057:
                if (action.equals(StringLookup.decode(""))) {
                    index = 5;
                }
                break;
            case 2064555103:
                if (action.equals(StringLookup.decode(""))) {
                    index = 2;
                }
                break;
            default:
                break;
        }

        PluginResult result;

        switch (index) {
            case 0:
                // The request is registered under the action name before the arguments go to the
                // bridge; no result is sent from here.
                ShareRegistry.getInstance()
                        .register(action, req);
                if (null != mAccountPluginProxy) {
                    mAccountPluginProxy.login(args, req);
                }
                return null;
            case 1:
                if (null != mAccountPluginProxy) {
                    // This answer comes back as exec's return value rather than through
                    // req.sendResult.
                    String userJson = mAccountPluginProxy.getAccountInfo(args);
                    return userJson;
                }
                return null;
            case 2:
                // Sends OK with one of two strings, chosen by whether a stored account exists.
                result = new PluginResult(PluginResult.Status.OK
                        , StringLookup.decode(AccountDbHelper.isAccountPresent(getContext()) ? "" : ""));
                break;
            case 3:
                ShareRegistry.getInstance()
                        .register(action, req);
                if (null != mAccountPluginProxy) {
                    mAccountPluginProxy.onEvent(args);
                }
                return null;
            case 4:
                ShareRegistry.getInstance()
                        .register(action, req);
                if (null != mAccountPluginProxy) {
                    mAccountPluginProxy.onOpen(args);
                }
                return null;
            case 5:
                if (null != mAccountPluginProxy) {
                    mAccountPluginProxy.onClose(args);
                }
                return null;
            case 6: {
                // Reads the stored account directly; a null record makes buildAccountJson return
                // null, which becomes NO_RESULT.
                AccountRecord record = AccountDbHelper.queryAccount(getContext());
                String userJson = buildAccountJson(record);
                if (TextUtils.isEmpty(userJson)) {
                    result = new PluginResult(PluginResult.Status.NO_RESULT);
                } else {
                    result = new PluginResult(PluginResult.Status.OK, userJson);
                }
                break;
            }
            case 7:
                ShareRegistry.getInstance()
                        .register(action, req);
                if (null != mAccountPluginProxy) {
                    mAccountPluginProxy.dispatch(args);
                }
                return null;
            default:
                return null;
        }

        // Only branches 2 and 6 reach this line, and both assign result first.
        req.sendResult(result);
        return null;
    }

    /**
     * A null argument is ignored, so this can replace the proxy but never clear it.
     */
    public static synchronized void configProxy(AccountBridge bridge) {
        if (null != bridge) {
            mAccountPluginProxy = bridge;
        }
    }

    /**
     * JSONObject.put with a null value leaves that key out, so a record with all four fields null
     * still gives "{}"; null comes back only for a null record or a JSONException.
     */
    private String buildAccountJson(AccountRecord record) {
        if (null == record) return null;

        try {
            JSONObject body = new JSONObject();
            body.put(StringLookup.decode(""), record.nickName);
            body.put(StringLookup.decode(""), record.realName);
            body.put(StringLookup.decode(""), record.email);
            body.put(StringLookup.decode(""), record.token);
            return body.toString();
        }
        catch (JSONException e) {
            return null;
        }
    }
}
