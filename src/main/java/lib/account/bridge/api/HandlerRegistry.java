/*
 * Lazily creates one shared state object holding a JsonHandler; getHandler returns that handler,
 * which is null until a caller assigns the public field.
 */
package lib.account.bridge.api;

public class HandlerRegistry {
    public static HandlerRegistryState instance = null;

    public static synchronized HandlerRegistryState getInstance() {
        if (instance == null) {
            instance = new HandlerRegistryState();
        }
        return instance;
    }

    public static JsonHandler getHandler() {
        return getInstance().handler;
    }

    public static class HandlerRegistryState {
        public JsonHandler handler;
    }
}
