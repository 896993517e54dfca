/*
 * Tracks up to 12 recent emoji, with undo for removals, in static lists that every UndoViewModel
 * instance shares. Each mutating method edits history, adjusts undoStack, then calls update to
 * publish a copy of the list and the undo flag. Only removals push a snapshot; additions, bulk
 * sets and clearing discard all snapshots.
 */
package app.ai.generate;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import com.vanniktech.emoji.Emoji;
import base.aiconfig.sync.SwitchConfigUpdater;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UndoViewModel extends ViewModel {
    public static final Companion Companion = new Companion(null);
    public final MutableLiveData<Boolean> canUndoLive;
    public final MutableLiveData<List<Emoji>> itemsLive;
    public static final List<Emoji> history = new ArrayList();
    /**
     * Each entry is a full copy of history taken just before a removal; undo restores the newest
     * one.
     */
    public static final List<ArrayList<Emoji>> undoStack = new ArrayList();

    public static final class Companion {
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public Companion() {
        }

        public final List<Emoji> getHistory() {
            return UndoViewModel.getHistoryList();
        }
    }

    public UndoViewModel() {
        this.itemsLive = new MutableLiveData<>();
        this.canUndoLive = new MutableLiveData<>();
    }

    public static final List getHistoryList() {
        return history;
    }

    public final MutableLiveData<List<Emoji>> getItems() {
        return this.itemsLive;
    }

    public final MutableLiveData<Boolean> getCanUndo() {
        return this.canUndoLive;
    }

    public final void setCanUndo(boolean value) {
        this.canUndoLive.postValue(Boolean.valueOf(value));
    }

    public final void addItem(Emoji item) {
        // At 12 entries the oldest, at index 0, is dropped first, so this path keeps the list at
        // most 12 long.
        if (history.size() >= 12) {
            history.remove(0);
        }
        history.add(item);
        undoStack.clear();
        update(false);
    }

    public final void removeItem(Emoji item) {
        List<ArrayList<Emoji>> list = undoStack;
        // The snapshot is pushed even if item is absent; remove then drops only its first equal
        // entry.
        list.add(new ArrayList<>(history));
        history.remove(item);
        update(false);
    }

    public final boolean isUndoAvailable() {
        return undoStack.size() > 0;
    }

    // Keeps only the 12 most recent items.
    public final void setItems(List<? extends Emoji> items) {
        List<Emoji> list = history;
        List arrayList = new ArrayList(list);
        list.clear();
        // New items go after the existing ones before trimming: 10 existing plus 5 new makes 15,
        // and the sublist from 3 to 15 keeps the last 12.
        arrayList.addAll(items);
        if (arrayList.size() >= 12) {
            List subList = arrayList.subList(arrayList.size() - 12, arrayList.size());
            list.addAll(subList);
        } else {
            list.addAll(arrayList);
        }
        undoStack.clear();
        update(false);
    }

    public final void clearAll() {
        undoStack.clear();
        history.clear();
        update(false);
    }

    public final void undo() {
        // Callers should check isUndoAvailable first, because an empty stack throws here.
        if (undoStack.size() == 0) {
            throw new NullPointerException("无法回退数据，数据备份为空");
        }
        List<ArrayList<Emoji>> list = undoStack;
        ArrayList<Emoji> arrayList = list.remove(list.size() - 1);
        List<Emoji> list2 = history;
        list2.clear();
        list2.addAll(arrayList);
        update(false);
    }

    public final void update(boolean forceNotify) {
        setCanUndo(isUndoAvailable());
        // A copy is posted, so observers never see later edits to the shared list; postValue also
        // works off the main thread.
        this.itemsLive.postValue(new ArrayList(history));
        if (!forceNotify) {
            SwitchConfigUpdater.getInstance().update(new ActivityResultLoginHandler());
        }
    }
}
