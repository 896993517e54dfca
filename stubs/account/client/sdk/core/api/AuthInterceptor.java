// Stand-in for the sign-in SDK's authorisation header, which is not to be had here: requests go
// out as they are.
package account.client.sdk.core.api;

import android.content.Context;

import okhttp3.Request;
import okhttp3.Response;

import client.account.sdk.net.base.Interceptor2;

public final class AuthInterceptor implements Interceptor2<Request, Response> {
    public AuthInterceptor(Context context) {
    }

    @Override
    public Request modifyRequest(Request request) {
        return request;
    }

    @Override
    public Response process(Response response) {
        return response;
    }
}
