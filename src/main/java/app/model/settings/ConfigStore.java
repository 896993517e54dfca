/*
 * Groups one instance each of five settings types and returns a default object for any slot that
 * is empty. Only getCleaner stores what it obtains; while a field is null, each other getter
 * builds a fresh default on every call.
 */
package app.model.settings;

/**
 * Holds ViewOptions, DisplayConfig, ItemInfo, CacheCleaner and Bounds instances.
 */
public class ConfigStore {
    public ViewOptions viewOptions;
    public DisplayConfig displayConfig;
    public ItemInfo itemInfo;
    public CacheCleaner cleaner;
    public Bounds bounds;

    public void setViewOptions(ViewOptions options) {
        this.viewOptions = options;
    }

    public ViewOptions getViewOptions() {
        // Edits to a returned default are lost unless it is passed to setViewOptions; the same
        // holds for the other getters that do not store their default.
        return viewOptions == null ? new ViewOptions() : viewOptions;
    }

    public void setDisplayConfig(DisplayConfig config) {
        this.displayConfig = config;
    }

    public DisplayConfig getDisplayConfig() {
        return displayConfig == null ? new DisplayConfig() : displayConfig;
    }

    public void setCleaner(CacheCleaner cleaner) {
        this.cleaner = cleaner;
    }

    public CacheCleaner getCleaner() {
        if (cleaner == null) {
            cleaner = CacheCleaner.cachedAt();
        }
        return cleaner;
    }

    public void setItemInfo(ItemInfo info) {
        this.itemInfo = info;
    }

    public ItemInfo getItemInfo() {
        return itemInfo == null ? new ItemInfo() : itemInfo;
    }

    /**
     * No setter exists for this field here, so each call returns a new all-zero Bounds while it
     * stays null.
     */
    public Bounds getBounds() {
        return bounds == null ? new Bounds() : bounds;
    }
}
