/*
 * Loads subscription setting groups from the JSON array in subscribe_setting_config.json through
 * the list loader, with one shared instance made on first use. Each element becomes an
 * ExpandableGroup with its id and title, an empty subtitle and an unselected state. The element's
 * list entries become unselected SubExpandableItems carrying an id, a key and a numeric value.
 */
package app.aiconfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ai.model.ExpandableGroup;
import app.ai.model.SubExpandableItem;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SubscribeSettingConfigLoader extends ConfigListLoader<ExpandableGroup> {
    public static final Companion Companion = new Companion(null);
    public static final SubscribeSettingConfigLoader instance = SingletonHolder.INSTANCE.getINSTANCE();

    public static final SubscribeSettingConfigLoader sharedInstance() {
        return instance;
    }

    @Override
    public String getFileName() {
        return "subscribe_setting_config.json";
    }

    @Override
    public ExpandableGroup parse(JSONObject object) {
        // Every field of the new group is set explicitly below, so the constructor arguments do
        // not decide the result.
        ExpandableGroup group = new ExpandableGroup(0L, null, null, null, false, 31, null);
        group.setId(object.optLong("id"));
        String title = object.optString("title");
        group.setTitle(title == null ? "" : title);
        group.setSubTitle("");
        group.setSelected(false);
        JSONArray array = object.optJSONArray("list");
        List<SubExpandableItem> list = new ArrayList<>();
        // A missing or empty list still gives the group an empty item list rather than none.
        if (array != null && array.length() > 0) {
            int i = 0;

            for(int length = array.length(); i < length; ++i) {
                SubExpandableItem item = new SubExpandableItem(0L, null, 0L, false, 15, null);
                JSONObject itemObject = array.optJSONObject(i);
                item.setId(itemObject.optLong("id"));
                String key = itemObject.optString("key");
                if (key == null) {
                    key = "";
                }

                item.setKey(key);
                // A missing or non-numeric id or value reads as 0 through optLong.
                item.setValue(itemObject.optLong("value"));
                item.setSelected(false);
                list.add(item);
            }
        }

        group.setItems(list);
        return group;
    }

    @Override
    public void parseArray(JSONArray array) {
        // Clearing first makes each call replace the groups instead of appending, so parsing an
        // array of three groups twice leaves three, not six.
        this.getItems().clear();
        super.parseArray(array);
    }

    public static final class Companion {
        public Companion() {
        }

        public final SubscribeSettingConfigLoader getInstance() {
            return SubscribeSettingConfigLoader.sharedInstance();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final class SingletonHolder {
        public static final SingletonHolder INSTANCE = new SingletonHolder();
        public static final SubscribeSettingConfigLoader LOADER = new SubscribeSettingConfigLoader();

        public final SubscribeSettingConfigLoader getINSTANCE() {
            return LOADER;
        }
    }
}
