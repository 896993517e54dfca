/*
 * Holds an event's name, category and two flags. dispatch drops the event silently when there is
 * no app context or BundleValidator rejects the extras; otherwise it passes everything to
 * EventSender with the current time.
 */
package app.tracking.identity.event;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import app.cache.page.AppContextHolder;
import app.bundle.validation.BundleValidator;
import app.cache2.EventSender;

@SuppressLint("LongLogTag")
public class EventRecord {
    public String name;
    public int category;
    public boolean persistent;
    public boolean urgent;

    public EventRecord(String name, int category, boolean persistent, boolean urgent) {
        this.name = name;
        this.category = category;
        this.persistent = persistent;
        this.urgent = urgent;
    }

    public final void dispatch(int id, Bundle params, int duration, String payload, String msg) {
        Context ctx = AppContextHolder.getContext();
        if (ctx == null) return;

        // The copy keeps later changes by the caller to params from reaching the sent bundle.
        Bundle extras = params != null ? (Bundle) params.clone() : null;
        long now = System.currentTimeMillis();
        if (!BundleValidator.isValid(id, extras)) return;

        EventSender.send(name, id, duration, payload, msg, extras, now, persistent, urgent, category);
    }
}
