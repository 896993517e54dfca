/*
 * Captures headers from each response: RequestSigner.parseHeaders turns them into a map, and a
 * non-null map is saved in the SessionManager.
 */
package app.net.api2;

import android.content.Context;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

import app.account.sdk.core.session.SessionManager;
import app.sdk.core.RequestSigner;
import client.account.sdk.net.base.Interceptor2;

public class ResponseHeaderInterceptor implements Interceptor2<Request,Response> {


    public ResponseHeaderInterceptor(Context appContext) {
        appContext.getApplicationContext();
    }

    @Override
    public Request modifyRequest(Request request) {
        return null;
    }

    @Override
    public Response process(Response response) {
        Headers headers = response.headers();
        Map<String,String> headerMap = RequestSigner.parseHeaders(headers, null);
        if(headerMap!=null){
            // When parseHeaders yields null nothing is saved, so whatever the session already held
            // stays in place.
            SessionManager.getInstance().saveHeaders(headerMap);
        }

        return null;
    }
}
