/*
 * Loads the subscription topic from the single JSON object in subscribe_topic_config.json as a
 * NamedItem, through one shared loader. The nested holder creates that loader the first time its
 * class is used, and the base constructor reads the file then. The static field and Companion both
 * expose that instance. parse builds the item, stores it as the config and returns it.
 */
package app.aiconfig;

import org.json.JSONObject;

import app.ai.model.NamedItem;
import kotlin.ResultKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SubscribeTopicConfigLoader extends JsonConfigLoader<NamedItem> {
    public static final Companion Companion = new Companion(null);
    public static final SubscribeTopicConfigLoader instance = SingletonHolder.INSTANCE.getINSTANCE();

    public static final SubscribeTopicConfigLoader sharedInstance() {
        return instance;
    }

    @Override
    public String getFileName() {
        return "subscribe_topic_config.json";
    }

    @Override
    public NamedItem parse(JSONObject object) {
        try {
            setConfig(new NamedItem(object));
            return getConfig();
        } catch (Throwable e) {
            // If NamedItem construction throws, the failure object is discarded and callers only
            // receive null.
            ResultKt.createFailure(e);
            return null;
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public final SubscribeTopicConfigLoader getInstance() {
            return SubscribeTopicConfigLoader.sharedInstance();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final class SingletonHolder {
        public static final SingletonHolder INSTANCE = new SingletonHolder();
        public static final SubscribeTopicConfigLoader LOADER = new SubscribeTopicConfigLoader();

        public final SubscribeTopicConfigLoader getINSTANCE() {
            return LOADER;
        }
    }
}
