// Stand-in for the stats SDK's upload, whose server is not to be had here: any 2xx answer means the batch arrived.
package app.telemetry2;

import android.content.Context;

import app.cache.request.RequestCallback;
import app.net.ApiResult;
import okhttp3.Response;

public final class ResponseDecoder extends RequestCallback<Object> {
    public ResponseDecoder(Context context, RequestBatch batch) {
    }

    @Override
    public ApiResult<Object> parse(Response response) {
        return new ApiResult<>(response.isSuccessful() ? 0 : -2, response.code());
    }
}
