/*
 * Implements AiDrawRecord and reports that it needs no type converters, returning an empty list.
 */
package app.database.history;

import java.util.Collections;
import java.util.List;

public final class HistoryDbSpec implements AiDrawRecord {

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
