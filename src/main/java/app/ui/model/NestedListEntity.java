package app.ui.model;

import app.ai.model.AiHistoryRecord;

/** A work shown in the nested wallpaper row. */
public final class NestedListEntity {
    public final AiHistoryRecord items;

    public NestedListEntity(AiHistoryRecord items) {
        this.items = items;
    }

    public final AiHistoryRecord getItems() {
        return items;
    }
}
