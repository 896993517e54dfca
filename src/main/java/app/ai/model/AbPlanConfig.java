package app.ai.model;

import org.json.JSONObject;

/** Whether the VIP page follows the new-user guide. */
public final class AbPlanConfig {
    public final boolean enabled;

    public AbPlanConfig(JSONObject json) {
        enabled = json.optBoolean("enabled");
    }

    public final boolean getEnabled() {
        return enabled;
    }
}
