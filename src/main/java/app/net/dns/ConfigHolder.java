package app.net.dns;

import client.account.sdk.net.base.Config;
import client.account.sdk.net.base.RequestBuilder2;

/// A request that is configured through a builder of request bodies of type T, then executed.
public abstract class ConfigHolder<T> implements Config {
    @Override
    public abstract RequestBuilder2<T> newRequestBuilder();
}
