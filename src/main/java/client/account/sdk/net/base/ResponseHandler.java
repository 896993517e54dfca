/*
 * Converts raw response text, with a success flag, into a typed result or a CodedException.
 */
package client.account.sdk.net.base;

import app.net.dns.CodedException;

/**
 * 响应数据解析器
 */

public interface ResponseHandler<T> {

    T parse(boolean ok, String response) throws CodedException;
}
