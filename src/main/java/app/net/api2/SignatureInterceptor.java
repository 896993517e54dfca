/*
 * Signs outgoing OkHttp requests like SignedRequestInterceptor, but reads the key, token and uid
 * through SignInfoReader and, when no record was given, loads the stored account from
 * AccountDbHelper on each request. All three credentials must be non-empty for the signature
 * header; a request that is returned always carries the user-agent header. If signing fails, null
 * is returned instead of a request.
 */
package app.net.api2;

import android.content.Context;
import android.text.TextUtils;

import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;

import app.camera.home.StringLookup;

import app.account.data2.AccountDbHelper;
import app.account.data.AccountRecord;
import app.sdk.core.DeviceInfo;
import app.sdk.core.RequestSigner;
import app.sdk.core.SignInfoReader;
import app.net.dns.BodyReader;

public class SignatureInterceptor  extends BodyReader {
    public Context appContext;
    public AccountRecord record;
    /**
     * With this constructor record stays null, so modifyRequest queries the database on every
     * call.
     */
    public SignatureInterceptor(Context appContext) {
        this.appContext = appContext.getApplicationContext();

    }
    public SignatureInterceptor(Context appContext,AccountRecord record) {
        this.appContext = appContext.getApplicationContext();
        this.record = record;
    }
    @Override
    public String onBody(String source) {
        return null;
    }

    @Override
    public Request modifyRequest(Request request) {
        Request.Builder builder = request.newBuilder();
        AccountRecord user_sources = record;
        if (user_sources == null) {
            // Querying per call picks up an account stored after construction; the result may be
            // null and is passed to SignInfoReader as is.
            user_sources = AccountDbHelper.queryAccount(appContext);
        }
        String key = SignInfoReader.getSignKey(user_sources);
        String token = SignInfoReader.getAccessToken(user_sources);
        String uid = SignInfoReader.getSignUserId(user_sources);
        // The signature header is only added when all credentials are present
        if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(uid)){
            RequestBody body = request.body();

            String sign = null;
            if(body==null){
                // A bodyless request is signed as a fixed prefix followed by the key, without the
                // token or uid.
                sign = StringLookup.lookupString("").concat(key);
            }else{
                try {
                    Buffer buffer = new Buffer();
                    body.writeTo(buffer);
                    Charset charset = Charset.forName(StringLookup.lookupString(""));
                    MediaType contentType = body.contentType();
                    if ((contentType!=null)) {
                        // A charset declared in the content type replaces the default.
                        charset = contentType.charset(charset);
                    }
                    sign = RequestSigner.signRequest(appContext, token, key, uid, buffer.readString(charset), true);

                }catch (Exception e){

                }
            }
            // A null sign here means writing, decoding or signing the body threw, so the request
            // is dropped rather than sent without a signature.
            if(TextUtils.isEmpty(sign)){
                return null;
            }
            builder.header(StringLookup.lookupString(""),sign);
        }
        String userAgent = DeviceInfo.getUserAgent();
        builder.header(StringLookup.lookupString(""),userAgent);
        return builder.build();
    }
}
