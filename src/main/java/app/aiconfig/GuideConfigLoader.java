/*
 * Loads the guide template held in guide_config.json as one TemplateNode, using a single shared
 * loader. That loader is created by the nested holder on first use, and the base constructor
 * parses the file immediately. Both the static field and the Companion hand out that same object.
 * parse builds the node from the JSON, stores it as the config and returns it.
 */
package app.aiconfig;

import org.json.JSONObject;

import app.ai.model.TemplateNode;
import kotlin.ResultKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class GuideConfigLoader extends JsonConfigLoader<TemplateNode> {
    public static final Companion Companion = new Companion(null);
    public static final GuideConfigLoader instance = SingletonHolder.INSTANCE.getINSTANCE();

    public static final GuideConfigLoader sharedInstance() {
        return instance;
    }

    @Override
    public String getFileName() {
        return "guide_config.json";
    }

    @Override
    public TemplateNode parse(JSONObject object) {
        try {
            setConfig(new TemplateNode(object));
            return getConfig();
        } catch (Throwable e) {
            // A throwing TemplateNode constructor is only seen by callers as a null result; the
            // failure object created here is dropped.
            ResultKt.createFailure(e);
            return null;
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public final GuideConfigLoader getInstance() {
            return GuideConfigLoader.sharedInstance();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final class SingletonHolder {
        public static final SingletonHolder INSTANCE = new SingletonHolder();
        public static final GuideConfigLoader LOADER = new GuideConfigLoader();

        public final GuideConfigLoader getINSTANCE() {
            return LOADER;
        }
    }
}
