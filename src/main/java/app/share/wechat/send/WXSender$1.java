package app.share.wechat.send;

import base.runtime.functions.Invokable;
import base.runtime.internal.LambdaBase;

/**
 * Factory passed to Lazies.lazy for WXSender.instanceHolder.
 */
public final class WXSender$1 extends LambdaBase<WXSender> implements Invokable<WXSender> {
    public static final WXSender$1 INSTANCE = new WXSender$1();

    public WXSender$1() {
        super(0);
    }

    @Override
    public final WXSender invoke() {
        // Builds a new WXSender on each invoke.
        return new WXSender(null);
    }
}
