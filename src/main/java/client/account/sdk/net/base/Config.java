package client.account.sdk.net.base;

/**
 * 一次请求：先由 newRequestBuilder 配置，再 execute 发出
 */
public interface Config {
    RequestBuilder2 newRequestBuilder();

    void execute();
}
