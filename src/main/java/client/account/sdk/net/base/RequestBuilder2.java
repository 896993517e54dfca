/*
 * Fluent builder contract: each setter returns the builder for chaining, and build turns the
 * collected URL, timeout, method, payload, handler, interceptors and listener into a Config.
 */
package client.account.sdk.net.base;

/**
 * request builder
 */
public interface RequestBuilder2<REQUEST> {
    /**
     * 设置超时
     */
    RequestBuilder2 setTimeout(int timeout);

    /**
     * 指定url
     */
    RequestBuilder2 setUrl(String url);

    /**
     * 请求参数
     */
    RequestBuilder2 setRequest(REQUEST request);

    /**
     * 指定响应处理器
     */
    RequestBuilder2 setResponseHandler(ResponseHandler responseHandler);

    RequestBuilder2 addInterceptor(Interceptor2 interceptor);

    RequestBuilder2 setMethod(int method);

    RequestBuilder2 setListener(AccountCallback listener);

    Config build();
}
