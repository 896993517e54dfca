/*
 * Exposes the switch records held by the shared AccountPrefs instance, read again on each
 * getRecords call.
 */
package app.ai.generate;

import androidx.lifecycle.ViewModel;

import java.util.List;

import app.aiconfig.AccountPrefs;

public final class RecordViewModel extends ViewModel {
    public final List<AccountPrefs.AiCreateSwitch> getRecords() {
        return AccountPrefs.instance.getSwitches();
    }
}
