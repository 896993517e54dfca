/*
 * Adds a signature header and a user-agent header to outgoing OkHttp requests, using credentials
 * from the AccountRecord given at construction. The access key, uid and session token must all be
 * non-empty for signing; otherwise only the user-agent is set. A request with a body is signed
 * over its decoded text through RequestSigner, while a bodyless request gets a fixed prefix joined
 * to the key.
 */
package app.net.api.auth;

import android.content.Context;
import android.text.TextUtils;

import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import app.camera.home.StringLookup;

import app.account.data.AccountRecord;
import app.sdk.core.DeviceInfo;
import app.sdk.core.RequestSigner;
import app.net.dns.BodyReader;

import okio.Buffer;

public class SignedRequestInterceptor extends BodyReader {
    public Context appContext;
    public AccountRecord record;
    public SignedRequestInterceptor(Context appContext,AccountRecord record) {
        // Keeping the application context avoids holding a reference to a shorter-lived context
        // such as an Activity.
        this.appContext = appContext.getApplicationContext();
        this.record = record;
    }

    @Override
    public Request modifyRequest(Request request) {
        Request.Builder builder = request.newBuilder();
        AccountRecord user = this.record;
        if (user == null) {
            return null;
        }
        String key = user.accessKey;
        String uid = user.uid;
        String token = user.sessionToken;
        // The signature header is only added when all credentials are present
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token)) {
            RequestBody body = request.body();
            String sign = null;
            if (body == null) {
                sign = StringLookup.lookupString("").concat(key);
            } else {
                try {
                    Buffer buffer = new Buffer();
                    // Serializes the body into an in-memory buffer so its text can be passed to
                    // the signer.
                    body.writeTo(buffer);
                    Charset charset = Charset.forName(StringLookup.lookupString(""));
                    MediaType contentType = body.contentType();
                    if (contentType != null) {
                        // A charset declared in the content type replaces the default; without one
                        // the default stays.
                        charset = contentType.charset(charset);
                    }
                    sign = RequestSigner.signRequest(this.appContext, uid, key, token, buffer.readString(charset), true);
                } catch (Exception e) {
                }
            }
            // If reading the body or signing threw, sign is still null and the request is dropped
            // by returning null instead of being sent without a signature.
            if (TextUtils.isEmpty(sign)) {
                return null;
            }
            builder.header(StringLookup.lookupString(""), sign);
        }
        String userAgent = DeviceInfo.getUserAgent();
        builder.header(StringLookup.lookupString(""), userAgent);
        return builder.build();
    }

    @Override
    public String onBody(String source) {
        return null;
    }
}
