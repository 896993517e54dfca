/*
 * Acts as the initializer for the Lazy singleton holder. The holder calls invoke once on first
 * access, which builds a new sender.
 */
package app.share.wechat.send;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class WXSender$1 extends Lambda<WXSender> implements Function0<WXSender> {
    public static final WXSender$1 INSTANCE = new WXSender$1();

    public WXSender$1() {
        super(0);
    }

    @Override
    public final WXSender invoke() {
        return new WXSender(null);
    }
}
