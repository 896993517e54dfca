package app.ai.generate;

import androidx.lifecycle.ViewModel;

import java.util.List;

import app.aiconfig.AiCreateSwitchConfig;

public final class RecordViewModel extends ViewModel {
    public final List<AiCreateSwitchConfig.AiCreateSwitch> getRecords() {
        return AiCreateSwitchConfig.INSTANCE.getConfig().getSwitches();
    }
}
