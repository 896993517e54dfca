/*
 * Loads the plan configuration held as one JSON object in ab_plan_cfg.json, through a single
 * shared loader. The nested holder creates that loader when its class is first touched, and the
 * inherited constructor reads and parses the file at once. The static field and Companion both
 * return that one object. parse wraps the JSON in an AbPlanConfig, stores it and returns it.
 */
package app.aiconfig;

import org.json.JSONObject;

import app.ai.model.AbPlanConfig;
import kotlin.ResultKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AbPlanConfigLoader extends JsonConfigLoader<AbPlanConfig> {
    public static final Companion Companion = new Companion(null);
    public static final AbPlanConfigLoader instance = SingletonHolder.INSTANCE.getINSTANCE();

    public static final AbPlanConfigLoader sharedInstance() {
        return instance;
    }

    @Override
    public String getFileName() {
        return "ab_plan_cfg.json";
    }

    @Override
    public AbPlanConfig parse(JSONObject object) {
        try {
            setConfig(new AbPlanConfig(object));
            return getConfig();
        } catch (Throwable e) {
            // The failure object built here is not kept, so a throwing AbPlanConfig constructor
            // reaches callers only as a null config.
            ResultKt.createFailure(e);
            return null;
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public final AbPlanConfigLoader getInstance() {
            return AbPlanConfigLoader.sharedInstance();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final class SingletonHolder {
        public static final SingletonHolder INSTANCE = new SingletonHolder();
        public static final AbPlanConfigLoader LOADER = new AbPlanConfigLoader();

        public final AbPlanConfigLoader getINSTANCE() {
            return LOADER;
        }
    }
}
