/*
 * Shared request state for a RequestBuilder2 implementation: label, typed body, integer method,
 * callback, response handler, interceptors and config, all public fields that callers fill in
 * directly.
 */
package app.net.dns;

import java.util.List;

import client.account.sdk.net.base.AccountCallback;
import client.account.sdk.net.base.Config;
import client.account.sdk.net.base.Interceptor2;
import client.account.sdk.net.base.RequestBuilder2;
import client.account.sdk.net.base.ResponseHandler;

public abstract class AbstractRecord<T> implements RequestBuilder2<T>
{
    public String label;
    public T body;
    public int method;
    public AccountCallback listener;
    public ResponseHandler status;
    public List<Interceptor2> interceptors;
    public Config config;

    /**
     * Only config is set here; the other reference fields stay null and method stays 0 until
     * assigned.
     */
    public AbstractRecord (final Config tls)
    {
        config = tls;
    }
}
