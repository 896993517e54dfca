package app.net;

/**
 * HTTP 请求结果回调接口
 */
public interface ResultCallback<T> {
    /**
     * 请求成功
     */
    void onSuccess(ApiResult<T> result);

    /**
     * 请求失败
     */
    void onFailure(Exception e);
}
