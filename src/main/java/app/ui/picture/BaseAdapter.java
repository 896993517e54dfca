package app.ui.picture;

import app.ai.model.AiHistoryRecord;

/** An imported picture's row: the work it stands for. */
public final class BaseAdapter {
    public final AiHistoryRecord value;

    public BaseAdapter(AiHistoryRecord value) {
        this.value = value;
    }

    public final AiHistoryRecord getValue() {
        return value;
    }
}
