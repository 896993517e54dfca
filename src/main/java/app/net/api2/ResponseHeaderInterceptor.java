package app.net.api2;

import android.content.Context;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

import app.sdk.core.RequestSigner;
import client.account.sdk.net.base.Interceptor2;

public class ResponseHeaderInterceptor implements Interceptor2<Request,Response> {


    public ResponseHeaderInterceptor(Context appContext) {
        appContext.getApplicationContext();
    }

    @Override
    public Request onRequest(Request request) {
        return null;
    }

    @Override
    public Response onResponse(Response response) {
        Headers headers = response.headers();
        Map<String,String> headerMap = RequestSigner.headersToMap(headers);
        if(headerMap!=null){
            SessionManager.getInstance().saveHeaders(headerMap);
        }

        return null;
    }
}
