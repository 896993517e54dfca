/*
 * An abstract layer that only forwards its four constructor arguments unchanged to EventRecord.
 */
package app.tracking.identity.event.logger;

import android.annotation.SuppressLint;

import app.tracking.identity.event.EventRecord;

@SuppressLint("LongLogTag")
public abstract class BaseEventLogger extends EventRecord {

    public BaseEventLogger(String name, int category, boolean persistent, boolean urgent) {
        super(name, category, persistent, urgent);
    }
}
