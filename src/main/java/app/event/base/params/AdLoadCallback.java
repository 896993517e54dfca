package app.event.base.params;

import android.os.Bundle;

import app.event.params.EventPayload;

/** An ad event: its type and parameters, with the extended fields filled before it is sent. */
public class AdLoadCallback extends EventPayload {
    public final int adType;
    public final Bundle params;

    public AdLoadCallback(int type) {
        super(type);
        this.adType = type;
        this.params = extras;
    }

    public void fillParams() {
    }

    @Override
    public void markInvalid() {
        fillParams();
    }
}
