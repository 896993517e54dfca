/*
 * Shows a settings screen with an on/off switch and a two-group expandable list, and keeps the
 * user's choices as a JSON-serialized AdConfigParam under the "subscribeSettingKey" entry in
 * Block. The nested Launcher reads and rewrites that stored value; its saveWithGroups marks the
 * matching item in each group as selected and stores the matched ids. SettingsAdapter draws the
 * single static groups list, so selection flags and subtitles set by the Launcher, the adapter or
 * a click are shared by all of them. Turning the switch on either enables the stored setting at
 * once, when LanroTraHelper reports active, or starts the wallpaper flow and sets pendingEnable; a
 * later WallpaperEvent or onResume settles that pending state. Enabling, disabling and list clicks
 * each save the setting and then post a WallpaperConfigChangeEvent.
 */
package zalnoTix;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import wallpaper.splash.config.AdConfigParam;

import app.core.stats.event.EventReporter;
import app.util.Tracker;
import app.aiconfig.SubscribeSettingConfigLoader;
import app.wallpaper.event.WallpaperConfigChangeEvent;
import app.ai.event.WallpaperEvent;
import app.ai.model.ExpandableGroup;
import app.ai.model.SubExpandableItem;
import app.ui.activity.BaseToolbarActivity;
import app.ai.wallpaper.LanroTraHelper;
import app.core.helper.GsonProvider;
import app.common.util.prefs.Block;

/**
 * Registers with EventBus from onCreate to onDestroy so that onGrantWallpaperService can receive
 * WallpaperEvent while the screen exists.
 */
public final class LanroTraSettingsActivity extends BaseToolbarActivity {
    public SwitchCompat switchView;
    public SettingsAdapter adapter;
    /**
     * Set when the switch is turned on while LanroTraHelper is not active. onResume uses it to
     * undo the switch if the user comes back without the helper becoming active.
     */
    public boolean pendingEnable;

    /**
     * A single shared Launcher, used by both SettingsAdapter.loadGroups and onSwitchClick.
     */
    public static final Launcher launcher = new Launcher();
    /**
     * Loaded once when the class initializes. Because it is static, selected flags and subtitles
     * written into these groups last for as long as the class stays loaded, not just for one
     * activity instance.
     */
    public static final ArrayList<ExpandableGroup> groups = SubscribeSettingConfigLoader.instance.getItems();

    public static final ArrayList<ExpandableGroup> getGroups() {
        return groups;
    }

    public static final class Launcher {
        public Launcher() {
        }

        /**
         * Static bridge that lets SettingsAdapter.loadGroups reach the instance method
         * saveWithGroups.
         */
        public static final void saveForGroups(Launcher launcher, AdConfigParam setting, List<ExpandableGroup> groups) {
            launcher.saveWithGroups(setting, groups);
        }

        public final void startActivity(Context context) {
            // 启动 LanroTraSettingsActivity
            context.startActivity(new Intent(context, LanroTraSettingsActivity.class));
        }

        /**
         * Only clears the enabled flag and leaves both stored ids as they are. Gson returns null
         * for a missing or empty string, so when nothing is stored, nothing is written.
         */
        public final void disableSubscribe() {
            // 禁用订阅
            // 获取保存的订阅设置
            String settingsJson = Block.getInstance().getString("subscribeSettingKey");
            AdConfigParam setting = GsonProvider.getGson().fromJson(settingsJson, AdConfigParam.class);
            if (setting != null) {
                // 修改禁用状态
                setting.setEnabled(false);

                // 更新配置
                String updatedJson = GsonProvider.getGson().toJson(setting);
                Block.getInstance().putString("subscribeSettingKey", updatedJson);
            }
        }

        /**
         * With nothing stored, saves the value of the first item in each group and enabled=true.
         * For example, group 0 values 5,10 and group 1 values 1,2 give {5, 1, true}. With a stored
         * value, it forces enabled=true and lets saveWithGroups reconcile the ids with the groups.
         */
        public final void initDefault() {

            // 初始化默认设置
            String subscribeSetting = Block.getInstance().getString("subscribeSettingKey");

            // 检查是否需要初始化默认设置
            if (subscribeSetting == null || subscribeSetting.length() == 0) {
                // 使用默认配置创建订阅设置
                long defaultFirstId = 0L;
                long defaultSecondId = 0L;

                // 尝试从组配置中获取默认值
                if (!LanroTraSettingsActivity.getGroups().isEmpty() && !LanroTraSettingsActivity.getGroups().get(0).getItems().isEmpty()) {
                    defaultFirstId = LanroTraSettingsActivity.getGroups().get(0).getItems().get(0).getValue();
                }

                // The second group is optional, so this needs at least two groups before it reads
                // index 1.
                if (LanroTraSettingsActivity.getGroups().size() > 1 && !LanroTraSettingsActivity.getGroups().get(1).getItems().isEmpty()) {
                    defaultSecondId = LanroTraSettingsActivity.getGroups().get(1).getItems().get(0).getValue();
                }

                // 创建默认配置并保存
                AdConfigParam defaultParam = new AdConfigParam(defaultFirstId, defaultSecondId, true);
                String json = GsonProvider.getGson().toJson(defaultParam);
                Block.getInstance().putString("subscribeSettingKey", json);
            } else {
                // 已有设置，使用它们更新组数据
                AdConfigParam setting = GsonProvider.getGson().fromJson(subscribeSetting, AdConfigParam.class);
                // In this branch the stored string is non-empty and is expected to parse into a
                // non-null setting.
                setting.setEnabled(true);
                saveWithGroups(setting, LanroTraSettingsActivity.getGroups());
            }
        }

        /**
         * Marks the list item whose value equals the stored id as selected and shows its key as
         * the group subtitle, then stores the matched ids with the caller's enabled flag. For
         * example, a stored firstId of 7 against group 0 values 5,10 matches nothing, so item 5 is
         * selected and 5 is saved in its place.
         */
        public final void saveWithGroups(AdConfigParam setting, List<ExpandableGroup> groups) {
            // 初始化ID
            long foregroundId = 0L;
            long backgroundId = 0L;

            // 如果 groups 为空，无法设置选中状态
            if (groups.isEmpty()) {
                // 仅保存基本配置
                AdConfigParam basicSetting = new AdConfigParam(
                        0L, 0L, setting.isEnabled());
                String json = GsonProvider.getGson().toJson(basicSetting);
                Block.getInstance().putString("subscribeSettingKey", json);
                return;
            }

            // 查找并选中第一组的设置项
            if (!groups.get(0).getItems().isEmpty()) {
                // No break, so if several items share the stored value, each is selected and the
                // last one decides the subtitle and the id.
                for (SubExpandableItem item : groups.get(0).getItems()) {
                    if (item.getValue() == setting.getFirstId()) {
                        item.setSelected(true);
                        groups.get(0).setSubTitle(item.getKey());
                        foregroundId = item.getValue();
                    }
                }

                // 如果没有找到匹配项，使用第一项作为默认值
                if (0 == foregroundId) {
                    groups.get(0).getItems().get(0).setSelected(true);
                    groups.get(0).setSubTitle(groups.get(0).getItems().get(0).getKey());
                    foregroundId = groups.get(0).getItems().get(0).getValue();
                }

            }

            // 查找并选中第二组的设置项
            if (groups.size() > 1 && !groups.get(1).getItems().isEmpty()) {
                for (SubExpandableItem item : groups.get(1).getItems()) {
                    if (item.getValue() == setting.getSecondId()) {
                        item.setSelected(true);
                        groups.get(1).setSubTitle(item.getKey());
                        backgroundId = item.getValue();
                    }
                }

                // 如果没有找到匹配项，使用第一项作为默认值
                if (0 == backgroundId) {
                    groups.get(1).getItems().get(0).setSelected(true);
                    groups.get(1).setSubTitle(groups.get(1).getItems().get(0).getKey());
                    backgroundId = groups.get(1).getItems().get(0).getValue();
                }
            }

            // 保存更新后的配置
            AdConfigParam updatedSetting = new AdConfigParam(
                    foregroundId, backgroundId, setting.isEnabled());
            String json = GsonProvider.getGson().toJson(updatedSetting);
            Block.getInstance().putString("subscribeSettingKey", json);
        }
    }

    /**
     * Builds views from the shared static groups. Construction runs loadGroups, so the selection
     * flags and the stored setting are in step before the adapter is set on the list.
     */
    public static final class SettingsAdapter extends BaseExpandableListAdapter {
        public final List<ExpandableGroup> groups = LanroTraSettingsActivity.getGroups();

        public SettingsAdapter() {
            loadGroups();
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // 返回子项ID
            return groups.get(groupPosition).getItems().get(childPosition).getId();
        }

        /**
         * Inflates a new view on every call without reusing convertView. The item's selected flag
         * is copied onto the title view's selected state.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean
                isLastChild, View convertView, ViewGroup parent) {
            // 获取子项视图
            LayoutInflater inflater = LayoutInflater.from(parent == null ? null : parent.getContext());
            View itemView = inflater.inflate(R.layout.item_live_sub_expandable, parent, false);

            // 获取子项文本视图
            TextView title = itemView.findViewById(R.id.title);
            SubExpandableItem item = groups.get(groupPosition).getItems().get(childPosition);
            // 设置子项文本
            title.setText(item.getKey());
            title.setSelected(item.isSelected());
            // 返回视图
            return itemView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return groups.get(groupPosition).getItems().size();
        }

        @Override
        public int getGroupCount() {
            // 返回分组数量
            return groups.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            // 返回分组ID
            return groups.get(groupPosition).getId();
        }

        /**
         * The subtitle shows the key chosen by saveWithGroups, loadGroups or onChildClick. The
         * arrow icon follows isExpanded, so it changes each time a group is expanded or collapsed.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View
                convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent == null ? null : parent.getContext());
            View itemView = inflater.inflate(R.layout.item_live_expandable, parent, false);

            // 获取分组视图中的控件
            TextView title = itemView.findViewById(R.id.title);
            TextView subTitle = itemView.findViewById(R.id.subTitle);
            ImageView icon = itemView.findViewById(R.id.icon);

            ExpandableGroup item = groups.get(groupPosition);

            // 设置分组文本
            title.setText(item.getTitle());
            subTitle.setText(item.getSubTitle());

            icon.setImageResource(isExpanded ? R.drawable.arrow_up : R.drawable.arrow_down);

            // 返回视图
            return itemView;
        }

        @Override
        public SubExpandableItem getChild(int groupPosition, int
                childPosition) {
            // 获取子项
            return groups.get(groupPosition).getItems().get(childPosition);
        }

        @Override
        public ExpandableGroup getGroup(int groupPosition) {
            // 获取分组
            return groups.get(groupPosition);
        }

        /**
         * Ids come from the model objects and are not declared stable across data changes.
         */
        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        public final List<ExpandableGroup> getGroupList() {
            return groups;
        }

        /**
         * With no stored setting, selects the first item of each group and saves those values with
         * enabled=false. This differs from Launcher.initDefault, which saves enabled=true.
         * Otherwise it hands the stored setting to saveWithGroups so the groups show what was
         * stored.
         */
        public final void loadGroups() {
            // 从存储加载订阅设置
            String settingsJson = Block.getInstance().getString("subscribeSettingKey");

            AdConfigParam setting = GsonProvider.getGson().fromJson(settingsJson, AdConfigParam.class);

            // 如果设置为空，创建默认设置
            if (setting == null) {
                long foregroundId = 0L;
                long backgroundId = 0L;

                // 如果 groups 为空，无法设置选中状态
                if (groups.isEmpty()) {
                    // 仅保存基本配置
                    AdConfigParam basicSetting = new AdConfigParam(
                            0L, 0L, false);
                    String json = GsonProvider.getGson().toJson(basicSetting);
                    Block.getInstance().putString("subscribeSettingKey", json);
                    // Empty groups still get a stored {0, 0, false}, so later reads find a setting
                    // to parse.
                    return;
                }

                // 选中第一组的第一项
                if (!groups.get(0).getItems().isEmpty()) {
                    SubExpandableItem item = groups.get(0).getItems().get(0);
                    item.setSelected(true);
                    getGroupList().get(0).setSubTitle(item.getKey());
                    foregroundId = item.getValue();
                }

                // 选中第二组的第一项
                if (groups.size() > 1 && !groups.get(1).getItems().isEmpty()) {
                    SubExpandableItem item = groups.get(1).getItems().get(0);
                    item.setSelected(true);
                    getGroupList().get(1).setSubTitle(item.getKey());
                    backgroundId = item.getValue();
                }

                // 保存更新后的配置
                AdConfigParam updatedSetting = new AdConfigParam(
                        foregroundId, backgroundId, false);
                String json = GsonProvider.getGson().toJson(updatedSetting);
                Block.getInstance().putString("subscribeSettingKey", json);


                return;
            }
            // Keeps the stored enabled flag and may replace ids that match no current item.
            LanroTraSettingsActivity.Launcher.saveForGroups(LanroTraSettingsActivity.launcher, setting, this.groups);
        }
    }

    public LanroTraSettingsActivity() {
    }

    @Override
    public int getLayoutId() {
        // 返回布局ID
        return R.layout.activity_live_paper_settings;
    }

    /**
     * Registering before initViews means that a WallpaperEvent handled later already finds
     * switchView and adapter assigned.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 调用父类的 onCreate 方法
        super.onCreate(savedInstanceState);


        // 注册事件总线
        EventBus.getDefault().register(this);

        // 初始化视图
        initViews();

        Tracker.trackPageView("TopicsSettings", "TopicsPage");
    }


    /**
     * Builds the adapter before reading Block. Its loadGroups has already saved a default if
     * nothing was stored, so on first use the read below finds {first ids, enabled=false} and the
     * switch starts unchecked.
     */
    public final void initViews() {
        // 初始化开关视图
        this.switchView = findViewById(R.id.switch_view);
        this.adapter = new SettingsAdapter();

        // 获取当前订阅设置
        String settingsJson = Block.getInstance().getString("subscribeSettingKey");


        AdConfigParam setting = GsonProvider.getGson().fromJson(settingsJson, AdConfigParam.class);


        // The switch's checked state and track drawable are set from the stored setting only when
        // it parses to a non-null value.
        if (setting != null) {
            // 设置开关状态

            switchView.setChecked(setting.isEnabled());

            // 2131232287 为开启状态的轨道，2131232286 为关闭状态的轨道
            if (this.switchView.isChecked()) {
                this.switchView.setTrackDrawable(ContextCompat.getDrawable(this, 2131232287));

            } else {
                this.switchView.setTrackDrawable(ContextCompat.getDrawable(this, 2131232286));
            }

        }
        // 设置开关监听器
        this.switchView.setOnCheckedChangeListener(
                (CompoundButton.OnCheckedChangeListener) (button, isChecked) -> {

                }

        );
        // CompoundButton toggles its checked state before it calls the click listener, so
        // onSwitchClick sees the new state.
        this.switchView.setOnClickListener((View v) -> {

                    onSwitchClick(this, v);

                }
        );

        // 初始化可扩展列表
        ExpandableListView expandableListView = findViewById(R.id.expandableListView);

        // 设置适配器,组
        expandableListView.setAdapter(adapter);

        // onChildClick always returns true, which marks the click as handled.
        expandableListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            return onChildClick(this, parent, v, groupPosition, childPosition, id);
        });


    }

    /**
     * Expects a stored setting to exist, as the adapter's loadGroups guarantees, then saves
     * enabled=true. Calling loadGroups and notifyDataSetChanged afterwards re-selects the stored
     * ids in the list before listeners are told through the posted event.
     */
    public final void enableSubscribe() {
        // 启用订阅
        String settingsJson = Block.getInstance().getString("subscribeSettingKey");

        AdConfigParam setting = GsonProvider.getGson().fromJson(settingsJson, AdConfigParam.class);
        // 修改启用状态
        setting.setEnabled(true);
        String json = GsonProvider.getGson().toJson(setting);
        Block.getInstance().putString("subscribeSettingKey", json);

        // 刷新开关状态
        this.switchView.setTrackDrawable(ContextCompat.getDrawable(this, 2131232287));
        // 刷新适配器数据
        adapter.loadGroups();
        adapter.notifyDataSetChanged();

        // 发布配置变更事件
        EventBus.getDefault().post(new WallpaperConfigChangeEvent(null, false, true, 3, null));
    }


    /**
     * Handles the return from the wallpaper flow that onSwitchClick started. If the helper is
     * still not active, it unchecks the switch and restores the track drawable. setChecked only
     * reaches the empty checked-change listener, so nothing is written to Block and no event is
     * posted.
     */
    @Override
    public void onResume() {
        // 调用父类的 onResume 方法
        super.onResume();

        // 检查待处理启用状态
        if (this.pendingEnable && !LanroTraHelper.INSTANCE.isActive()) {
            this.pendingEnable = false;
            // 恢复开关状态
            this.switchView.setTrackDrawable(ContextCompat.getDrawable(this, 2131232286));
            this.switchView.setChecked(false);
        }
    }

    @Override
    public void onDestroy() {
        // 调用父类的 onDestroy 方法
        super.onDestroy();

        // 注销事件总线
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so touching the switch here is allowed. It checks the switch
     * and saves the enabled setting; any throwable from these steps is caught and dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onGrantWallpaperService(WallpaperEvent event) {

        try {
            // 设置开关状态
            this.switchView.setChecked(true);
            this.switchView.setTrackDrawable(ContextCompat.getDrawable(this, 2131232287));
            // 启用订阅
            this.enableSubscribe();
        } catch (Throwable ignored) {
            // 异常被忽略
        }

    }

    /**
     * Keeps one selection per group: it clears every item in the clicked group, selects the
     * clicked one, updates the subtitle and redraws, then stores the item's value as firstId for
     * group 0 or as secondId for any other group.
     */
    public static final boolean onChildClick(LanroTraSettingsActivity SubscribeFragment, ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        // 点击子项回调
        SubExpandableItem item = SubscribeFragment.adapter.getGroupList().get(groupPosition).getItems().get(childPosition);
        // 选中子项
        for (SubExpandableItem subItem : SubscribeFragment.adapter.getGroupList().get(groupPosition).getItems()) {
            subItem.setSelected(false);
        }
        item.setSelected(true);

        SubscribeFragment.adapter.getGroupList().get(groupPosition).setSubTitle(item.getKey());

        // 刷新
        SubscribeFragment.adapter.notifyDataSetChanged();

        String settingsJson = Block.getInstance().getString("subscribeSettingKey");

        // Relies on a stored setting being present; by this point the adapter's loadGroups has
        // written one.
        AdConfigParam setting = GsonProvider.getGson().fromJson(settingsJson, AdConfigParam.class);
        // 更新选中项
        if (groupPosition == 0) {
            setting.setFirstId(item.getValue());
            EventReporter.logEvent("LanroTraInterval",
                    "TopicsSettings", null, null, null, null, null, null, null, null, null, null,
                    null, item.getKey(), null, null, null, 122876, null);

        } else {
            setting.setSecondId(item.getValue());
            EventReporter.logEvent("LanroTraOrder",
                    "TopicsSettings", null, null, null, null, null, null, null, null, null, null,
                    null, item.getValue()==1L?"Order":"Random", null, null, null, 122876, null);

        }
        // 保存设置
        String json = GsonProvider.getGson().toJson(setting);
        Block.getInstance().putString("subscribeSettingKey", json);

        // 发布配置变更事件
        EventBus.getDefault().post(new WallpaperConfigChangeEvent(null, false, true, 3, null));

        return true;
    }

    public static final void onCheckedChange(CompoundButton compoundButton, boolean
            isChecked) {
        // 开关状态变化回调
    }

    /**
     * Reads the state after the toggle. On with the helper active saves enabled at once. On with
     * the helper inactive starts the wallpaper flow with the helper's current bitmap and delays
     * the save until a WallpaperEvent arrives. Off clears the stored enabled flag and posts the
     * change event.
     */
    public static final void onSwitchClick(LanroTraSettingsActivity SubscribeFragment, View it) {
        // 点击开关回调

        // 如果开关已选中
        if (SubscribeFragment.switchView.isChecked()) {
            EventReporter.logEvent("LanroTraSwitch",
                    "TopicsSettings", null, null, null, null, null, null, null, null, null, null,
                    null, "TurnOn", null, null, null, 122876, null);

            if (LanroTraHelper.INSTANCE.isActive()) {
                // 启用壁纸并更新配置
                SubscribeFragment.enableSubscribe();
            } else {
                // 获取当前壁纸
                Bitmap bitmap = LanroTraHelper.INSTANCE.getBitmap();
                // 启动壁纸预览
                LiveWallpaperService.helper.setLiveWallpaper(SubscribeFragment, bitmap);
                // Lets onResume revert the switch if the user comes back without the helper
                // becoming active.
                SubscribeFragment.pendingEnable = true;
            }
        } else {

            EventReporter.logEvent("LanroTraSwitch",
                    "TopicsSettings", null, null, null, null, null, null, null, null, null, null,
                    null, "TurnOff", null, null, null, 122876, null);

            // 切换为关闭状态
            SubscribeFragment.switchView.setTrackDrawable(ContextCompat.getDrawable(SubscribeFragment, 2131232286));
            // 禁用壁纸
            launcher.disableSubscribe();
            // 发布配置变更事件
            EventBus.getDefault().post(new WallpaperConfigChangeEvent(null, false, true, 3, null));
        }

    }


}
