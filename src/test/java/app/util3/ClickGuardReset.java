package app.util3;

import java.lang.reflect.Field;

/** The click guard remembers its last tap across tests; a test that taps starts with none. */
public final class ClickGuardReset {
    public static void forget() throws Exception {
        Field lastClick = ClickGuard.class.getDeclaredField("lastClick");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
    }
}
