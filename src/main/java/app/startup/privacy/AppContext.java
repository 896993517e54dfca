package app.startup.privacy;

import java.util.List;

/**
 * The application's list of start-up delegates.
 */
public interface AppContext {
    List<BaseCollector> collect();
}
