/*
 * Declares the two hooks a queue calls to hand over batches of native messages and plugin result
 * callbacks.
 */
package app.bridge.plugin;

import java.util.LinkedList;

public abstract  class NativeHandler {
    public abstract void onMessages(NativeMessageQueue queue, LinkedList<NativeMessage> messages);
    public  abstract void onCallbacks(NativeMessageQueue queue, LinkedList<JsCallback> jsCallbacks);
}
