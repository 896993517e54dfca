/*
 * Keeps photos, a row list whose index 0 is always the add tile (type 1) and whose other rows are
 * history photos (type 2). After each change, a new copy of photos is given to a
 * BaseBinderAdapter. HistoryViewModel holds the stored history. Its items LiveData rebuilds every
 * row after the tile, and loadItems runs on each resume. addItem, updateRecord and deleteRecord
 * store the effects of picks, taps and long presses. Local edits show at once through showFirst or
 * a removal, and the next reload replaces them with the stored rows.
 */
package app.ui.discover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

import app.ai.generate.HistoryViewModel;
import app.aiconfig.AccountPrefs;
import app.database.model.SelectedPictureHistoryRecord;
import app.picture.model.SelectedPictureHistory;
import app.ui.adapter.WorkImageBinder;
import app.ui.picker.MediaPickerHelper;

/**
 * The photo creation tab: the recently picked photos, newest first, after an add tile that opens
 * the picker. A picked photo joins the front; tapping one selects it and moves it to the front; a
 * long press removes it. The list is read again each time the tab comes back.
 */
public final class RequestParams extends TabPage {
    public static final Companion Companion = new Companion();
    public HistoryViewModel history;
    public final List<Object> photos = new ArrayList<>();
    public BaseBinderAdapter adapter;

    public static final class Companion {
        public RequestParams newInstance(AccountPrefs.AiCreateSwitch createSwitch) {
            return withSwitch(new RequestParams(), createSwitch);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        // With weight 1 and zero height, the hint takes whatever height the photo row leaves.
        page.addView(super.onCreateView(inflater, page, savedInstanceState), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext(), RecyclerView.HORIZONTAL, false));
        adapter = new BaseBinderAdapter();
        adapter.addItemBinder(SelectedPictureHistory.class, new WorkImageBinder(this::onPhotoClick, this::onPhotoLongClick));
        photos.clear();
        // The add tile: type 1, unselected, with no record.
        photos.add(new SelectedPictureHistory(1, false, null));
        adapter.setList(photos);
        list.setAdapter(adapter);
        page.addView(list);
        history = new ViewModelProvider(this).get(HistoryViewModel.class);
        history.getItems().observe(getViewLifecycleOwner(), records -> {
            // Clears every row after the tile, then appends one type 2 row per stored record, in
            // the order given. Rows added locally are replaced by their stored versions.
            photos.subList(1, photos.size()).clear();
            for (SelectedPictureHistoryRecord record : records) {
                photos.add(new SelectedPictureHistory(2, false, record));
            }
            adapter.setList(new ArrayList<>(photos));
        });
        return page;
    }

    /** Reloads on each return, as from the picker, so rows carry their stored ids. */
    @Override
    public void onResume() {
        super.onResume();
        history.loadItems();
    }

    private kotlin.Unit onPhotoClick(SelectedPictureHistory photo) {
        if (photo.getType() == 1) {
            // Only the first picked item is used; an empty result or a cancel changes nothing.
            MediaPickerHelper.INSTANCE.pickMedia(requireActivity(), "PhotoCreate", new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(ArrayList<LocalMedia> result) {
                    if (!result.isEmpty()) {
                        String path = result.get(0).getAvailablePath();
                        // The path is stored, and a selected row is also built locally with the
                        // current time, so it shows ahead of the stored list's reload.
                        history.addItem(path);
                        long now = System.currentTimeMillis();
                        showFirst(new SelectedPictureHistory(2, true, new SelectedPictureHistoryRecord(0L, now, now, path)));
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        } else {
            // A history photo: its record is updated, then the row is taken out and put back after
            // the tile, so it moves to the front instead of appearing twice.
            history.updateRecord(photo.getRecord());
            photos.remove(photo);
            photo.setSelected(true);
            showFirst(photo);
        }
        return kotlin.Unit.INSTANCE;
    }

    private boolean onPhotoLongClick(SelectedPictureHistory photo) {
        // The add tile ignores long presses and reports them as not handled.
        if (photo.getType() != 2) {
            return false;
        }
        history.deleteRecord(photo.getRecord());
        photos.remove(photo);
        adapter.setList(new ArrayList<>(photos));
        return true;
    }

    /**
     * Clears every selection first, so only the given row ends up selected. For example, [tile, A,
     * B] with C shown becomes [tile, C, A, B] with only C selected.
     */
    private void showFirst(SelectedPictureHistory photo) {
        for (Object other : photos) {
            ((SelectedPictureHistory) other).setSelected(false);
        }
        photo.setSelected(true);
        photos.add(1, photo);
        adapter.setList(new ArrayList<>(photos));
    }
}
