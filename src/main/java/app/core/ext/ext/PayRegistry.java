/*
 * Exposes one shared instance whose setters each accept a payment hook and have empty bodies.
 */
package app.core.ext.ext;

public final class PayRegistry {

    public static final PayRegistry INSTANCE = new PayRegistry();

    public final void setPayApi(PayApi api) {}

    public final void setWxEntry(WxEntry entry) {}

    public final void setPayResultListener(PayResultListener listener) {}

    public final void setPayResultCallback(PayResultCallback callback) {}
}
