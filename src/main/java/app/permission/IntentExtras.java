package app.permission;

import java.util.HashMap;
import java.util.Map;

/** The request screen's extras, and who waits for each request's answer by its id. */
public final class IntentExtras {
    public static final String EXTRA_REQUEST_ID = "request_id";
    public static final String EXTRA_PERMISSIONS = "permissions";

    private static final IntentExtras instance = new IntentExtras();

    private final Map<Long, Object> pending = new HashMap<>();

    public static IntentExtras getInstance() {
        return instance;
    }

    public synchronized void addPending(long requestId, Object host) {
        pending.put(requestId, host);
    }

    public synchronized Object takePending(long requestId) {
        return pending.remove(requestId);
    }
}
