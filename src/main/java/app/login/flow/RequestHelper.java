/*
 * Sends account requests over the network, one public method per kind of request, each reporting
 * its outcome to the AccountCallback it is given. Every method gets a fresh RequestBuilder2 from
 * CacheRecord.create(context) and sets a URL from ApiParams, method code 17, a parameter set, the
 * callback as listener, and a response handler. It then adds interceptors, some only when an
 * argument differs from StringLookup.decode(""), and calls build().execute(). The only shared
 * state is the context field, and no method relies on another having run first.
 */
package app.login.flow;

import android.content.Context;
import android.text.TextUtils;

import app.account.AccountSdk;
import account.client.sdk.core.api.ApiParams;
import account.client.sdk.core.api.AuthInterceptor;
import account.client.sdk.core.api.ContextLoader;
import app.net.api2.PageLoader;
import account.client.sdk.core.api.RefreshLoader;
import app.net.api2.ResponseHeaderInterceptor;
import app.net.api2.SignatureInterceptor;
import app.net.api.auth.ConfigLoader;
import app.net.api.auth.JsonResultLoader;
import app.net.api.auth.SignedRequestInterceptor;
import app.account.data.AccountRecord;
import app.account.data.SessionInfo;
import app.net.dns.CacheRecord;
import app.net.dns.JsonResponseHandler;
import client.account.sdk.net.base.AccountCallback;
import client.account.sdk.net.base.RequestBuilder2;
import app.camera.home.StringLookup;

/**
 * Builds and executes account requests, each with its own parameters,
 * loader and interceptors.
 */
public class RequestHelper {

    /**
     * Public and not final, so it can be reassigned from outside. Every method except load reads
     * it at each use, so a reassignment affects requests built afterwards.
     */
    public Context context;

    /**
     * Stores the context without checking it; a null context is only passed on to the calls that
     * use it.
     */
    public RequestHelper(Context context) {
        this.context = context;
    }

    /** Sends a single code; the auth interceptor is added only for a non-empty code. */
    public void checkCode(String code, AccountCallback<AccountRecord> callback) {
        RequestBuilder2 builder = CacheRecord.create(context).newRequestBuilder();
        builder.setUrl(ApiParams.baseUrl(context));
        // Same method code as every other request here, so only URL, parameters, handler and
        // interceptors tell requests apart.
        builder.setMethod(17);
        builder.setRequest(ApiParams.codeParams(context, code));
        builder.setListener(callback);
        // The handler type is fixed at 11 here, while query and sendCode pass the caller's type
        // instead.
        builder.setResponseHandler(new PageLoader(context, 11));
        // This compares with the value StringLookup.decode returns for an empty argument, not with
        // TextUtils.isEmpty, so which codes skip the AuthInterceptor depends on that value.
        if (!StringLookup.decode("").equals(code)) {
            builder.addInterceptor(new AuthInterceptor(context));
        }
        builder.build().execute();
    }

    /**
     * The account record is not part of the parameters; it reaches the request only through the
     * SignatureInterceptor. No AuthInterceptor is added, whatever the input.
     */
    public void sendToken(AccountRecord record, AccountCallback<String> callback) {
        RequestBuilder2 builder = CacheRecord.create(context).newRequestBuilder();
        builder.setUrl(ApiParams.tokenUrl(context));
        builder.setMethod(17);
        builder.setRequest(ApiParams.params(context));
        builder.setListener(callback);
        builder.setResponseHandler(new JsonResponseHandler(context));
        builder.addInterceptor(new SignatureInterceptor(context, record));
        builder.build().execute();
    }

    /**
     * needsAuth only goes into the parameters and never picks interceptors; the AuthInterceptor
     * depends solely on vcode. type sets both the parameters and the PageLoader.
     */
    public void query(String username, boolean needsAuth, int type,
                      String vcode, AccountCallback<AccountRecord> callback) {
        RequestBuilder2 builder = CacheRecord.create(context).newRequestBuilder();
        builder.setUrl(ApiParams.baseUrl(context));
        builder.setMethod(17);
        builder.setRequest(ApiParams.authParams(context, type, username, needsAuth, vcode));
        builder.setListener(callback);
        builder.setResponseHandler(new PageLoader(context, type));
        builder.addInterceptor(new SignatureInterceptor(context));
        if (!StringLookup.decode("").equals(vcode)) {
            builder.addInterceptor(new AuthInterceptor(context));
        }
        builder.build().execute();
    }

    public void load(AccountCallback<SessionInfo> callback) {
        // Reads the public field once, so the URL, parameters, handler and interceptor all get the
        // same context even if the field is reassigned meanwhile.
        Context ctx = context;
        RequestBuilder2 builder = CacheRecord.create(ctx).newRequestBuilder();
        builder.setUrl(ApiParams.authUrl(ctx));
        builder.setMethod(17);
        builder.setRequest(ApiParams.params(ctx));
        builder.setListener(callback);
        builder.setResponseHandler(new ContextLoader(ctx));
        builder.addInterceptor(new SignatureInterceptor(ctx));
        builder.build().execute();
    }

    /**
     * The only method that uses SignedRequestInterceptor, which gets the record. Both interceptors
     * are added unconditionally, in this order.
     */
    public void update(AccountRecord record, String value, boolean adminMode,
                       int type, AccountCallback<AccountRecord> callback) {
        RequestBuilder2 builder = CacheRecord.create(context).newRequestBuilder();
        builder.setUrl(ApiParams.configUrl(context));
        builder.setMethod(17);
        builder.setRequest(ApiParams.updateParams(context, type, value, adminMode));
        builder.setListener(callback);
        builder.setResponseHandler(new JsonResultLoader(context, type));
        builder.addInterceptor(new SignedRequestInterceptor(context, record));
        builder.addInterceptor(new AuthInterceptor(context));
        builder.build().execute();
    }

    /**
     * Unlike query, no SignatureInterceptor is added, and ConfigLoader does not take type; type
     * reaches only the parameters.
     */
    public void submit(String username, int type, String vcode,
                       String clientId, AccountCallback<AccountRecord> callback) {
        RequestBuilder2 builder = CacheRecord.create(context).newRequestBuilder();
        builder.setUrl(ApiParams.baseUrl(context));
        builder.setMethod(17);
        builder.setRequest(ApiParams.submitParams(context, type, username, vcode, clientId));
        builder.setListener(callback);
        builder.setResponseHandler(new ConfigLoader(context));
        if (!StringLookup.decode("").equals(vcode)) {
            builder.addInterceptor(new AuthInterceptor(context));
        }
        builder.build().execute();
    }

    public void bind(String openId, String unionId, AccountCallback<AccountRecord> callback) {
        // A null or empty openId ends the call before any request is built, reporting error -4113
        // to the callback. With a null callback the call returns silently.
        if (TextUtils.isEmpty(openId)) {
            if (callback != null) callback.onError(-4113, StringLookup.decode(""));
            return;
        }
        // Null and empty ids become the decode("") value, so both are treated alike by the check
        // below. This normalised value, not null, is what bindParams receives.
        if (TextUtils.isEmpty(unionId)) unionId = StringLookup.decode("");
        boolean hasUnionId = !StringLookup.decode("").equals(unionId);
        RequestBuilder2 builder = CacheRecord.create(context).newRequestBuilder();
        builder.setUrl(ApiParams.baseUrl(context));
        builder.setMethod(17);
        builder.setRequest(ApiParams.bindParams(context, openId, unionId));
        builder.setListener(callback);
        builder.setResponseHandler(new PageLoader(context, 15));
        builder.addInterceptor(new SignatureInterceptor(context));
        // The SignatureInterceptor is always present; the AuthInterceptor is added only when a
        // union id other than the decode("") value was supplied.
        if (hasUnionId) {
            builder.addInterceptor(new AuthInterceptor(context));
        }
        builder.build().execute();
    }

    public void sendFeedback(String message, String extra, AccountCallback<AccountRecord> callback) {
        // Same guard as bind: an empty message sends nothing and reports -4113.
        if (TextUtils.isEmpty(message)) {
            if (callback != null) callback.onError(-4113, StringLookup.decode(""));
            return;
        }
        // An empty extra is normalised the same way as unionId in bind, which decides both the
        // parameters and whether the AuthInterceptor is added.
        if (TextUtils.isEmpty(extra)) extra = StringLookup.decode("");
        boolean hasExtra = !StringLookup.decode("").equals(extra);
        RequestBuilder2 builder = CacheRecord.create(context).newRequestBuilder();
        builder.setUrl(ApiParams.baseUrl(context));
        builder.setMethod(17);
        builder.setRequest(ApiParams.feedbackParams(context, message, extra));
        builder.setListener(callback);
        builder.setResponseHandler(new PageLoader(context, 14));
        builder.addInterceptor(new SignatureInterceptor(context));
        if (hasExtra) {
            builder.addInterceptor(new AuthInterceptor(context));
        }
        builder.build().execute();
    }

    /**
     * The only request that adds a ResponseHeaderInterceptor, after the SignatureInterceptor, and
     * the only one that uses loginUrl with a RefreshLoader.
     */
    public void refresh(AccountCallback<AccountRecord> callback) {
        RequestBuilder2 builder = CacheRecord.create(context).newRequestBuilder();
        builder.setUrl(ApiParams.loginUrl(context));
        builder.setMethod(17);
        builder.setRequest(ApiParams.params(context));
        builder.setListener(callback);
        builder.setResponseHandler(new RefreshLoader(context));
        builder.addInterceptor(new SignatureInterceptor(context));
        builder.addInterceptor(new ResponseHeaderInterceptor(context));
        builder.build().execute();
    }

    /** The loader depends on the flag reported by {@link AccountSdk}. */
    public void sendAuth(String username, int type, String vcode,
                         String clientId, AccountCallback<AccountRecord> callback) {
        // Read once so the parameters and the handler choice see the same flag. For example, when
        // true, verifyParams gets true and PageLoader(context, type) is used; when false,
        // ConfigLoader is used and type reaches only the parameters.
        boolean isLocal = AccountSdk.isDebugMode();
        RequestBuilder2 builder = CacheRecord.create(context).newRequestBuilder();
        builder.setUrl(ApiParams.baseUrl(context));
        builder.setMethod(17);
        builder.setRequest(ApiParams.verifyParams(context, type, username, vcode, clientId, isLocal));
        builder.setListener(callback);
        builder.setResponseHandler(isLocal ? new PageLoader(context, type) : new ConfigLoader(context));
        if (!StringLookup.decode("").equals(vcode)) {
            builder.addInterceptor(new AuthInterceptor(context));
        }
        builder.build().execute();
    }

    public void sendCode(String username, int type, AccountCallback<AccountRecord> callback) {
        // Only an empty username is rejected. type is not checked and is passed to both the
        // parameters and PageLoader.
        if (TextUtils.isEmpty(username)) {
            if (callback != null) callback.onError(-4113, StringLookup.decode(""));
            return;
        }
        RequestBuilder2 builder = CacheRecord.create(context).newRequestBuilder();
        builder.setUrl(ApiParams.baseUrl(context));
        builder.setMethod(17);
        builder.setRequest(ApiParams.queryParams(context, username, type));
        builder.setListener(callback);
        builder.setResponseHandler(new PageLoader(context, type));
        builder.addInterceptor(new SignatureInterceptor(context));
        // Here both interceptors are added without any condition on the input.
        builder.addInterceptor(new AuthInterceptor(context));
        builder.build().execute();
    }

    public void sendRefreshCode(String username, String vcode, AccountCallback<AccountRecord> callback) {
        if (TextUtils.isEmpty(username)) {
            if (callback != null) callback.onError(-4113, StringLookup.decode(""));
            return;
        }
        // Normalises vcode like bind does. With vcode null, refreshParams gets the decode("")
        // value and only the SignatureInterceptor is added.
        if (TextUtils.isEmpty(vcode)) vcode = StringLookup.decode("");
        boolean hasVcode = !StringLookup.decode("").equals(vcode);
        RequestBuilder2 builder = CacheRecord.create(context).newRequestBuilder();
        builder.setUrl(ApiParams.baseUrl(context));
        builder.setMethod(17);
        builder.setRequest(ApiParams.refreshParams(context, username, vcode));
        builder.setListener(callback);
        // The handler type is fixed at 3 regardless of the input.
        builder.setResponseHandler(new PageLoader(context, 3));
        builder.addInterceptor(new SignatureInterceptor(context));
        if (hasVcode) {
            builder.addInterceptor(new AuthInterceptor(context));
        }
        builder.build().execute();
    }
}
