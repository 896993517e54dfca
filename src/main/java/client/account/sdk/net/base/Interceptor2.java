/*
 * Hook pair for a request pipeline: rewrite a request, and post-process a response.
 */
package client.account.sdk.net.base;

/**
 * INTERCEPTOR
 */
public interface Interceptor2<E, T> {

    T process(T response) throws Exception;

    E modifyRequest(E request) throws Exception;

}
