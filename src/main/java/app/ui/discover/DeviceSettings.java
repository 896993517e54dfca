/*
 * Builds the emoji tab's whole view in code as a vertical stack: the base hint, a horizontal list
 * of chosen emoji, an undo button, the category list taking the spare height, and the create
 * button. Two view models scoped to this fragment drive it. CacheRecord supplies the category
 * rows, and UndoViewModel supplies the chosen emoji and whether undo is possible. Each is observed
 * into its adapter or button. Tapping an emoji in a category passes it to UndoViewModel, and
 * create reads the chosen emoji from UndoViewModel's companion history, not from the adapter.
 */
package app.ui.discover;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vanniktech.emoji.Emoji;

import org.json.JSONObject;

import app.ai.account.UserAccount;
import app.ai.generate.CacheRecord;
import app.ai.generate.UndoViewModel;
import app.ai.model.AiParams;
import app.ai.model.CoroutineBuilders;
import app.launch.Launcher;
import app.ui.adapter.NestedGridHolder;
import app.ui.adapter.WallpaperHolder;
import app.ui.binder.base.AppContext;
import com.valdeno.wallpaperaccts.R;
import zalnoTix.CreatingActivity;

/**
 * The emoji creation tab: the emoji set's categories as grids, the chosen emoji (the twelve
 * newest; a tapped one is dropped, and the drop can be undone), and the button that makes a
 * picture of them. Only a paying user makes pictures; anyone else is shown the VIP page (request
 * 1001).
 */
public final class DeviceSettings extends TabPage {
    public static final Companion Companion = new Companion();
    public CacheRecord emoji;
    public UndoViewModel chosen;
    public AppContext groupAdapter;
    public AppContext chosenAdapter;
    public Button undoButton;
    public Button createButton;

    public static final class Companion {
        public DeviceSettings newInstance() {
            return new DeviceSettings();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(super.onCreateView(inflater, page, savedInstanceState), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // ViewModelProvider(this) scopes both models to this fragment, so they keep their state
        // across a recreated view while the fragment lives.
        emoji = new ViewModelProvider(this).get(CacheRecord.class);
        chosen = new ViewModelProvider(this).get(UndoViewModel.class);

        RecyclerView chosenList = new RecyclerView(inflater.getContext());
        chosenList.setLayoutManager(new LinearLayoutManager(inflater.getContext(), RecyclerView.HORIZONTAL, false));
        chosenAdapter = new AppContext();
        // A tapped row in the chosen list is handed to removeItem.
        chosenAdapter.register(Emoji.class, new WallpaperHolder(item -> {
            chosen.removeItem(item);
            return kotlin.Unit.INSTANCE;
        }));
        chosenList.setAdapter(chosenAdapter);
        page.addView(chosenList);
        undoButton = new Button(inflater.getContext());
        undoButton.setText(R.string.undo_emoji);
        undoButton.setOnClickListener(v -> chosen.undo());
        page.addView(undoButton);

        RecyclerView groups = new RecyclerView(inflater.getContext());
        groups.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        groupAdapter = new AppContext();
        // Each category is a CoroutineBuilders row. An emoji picked inside its grid is handed to
        // addItem.
        groupAdapter.register(CoroutineBuilders.class, new NestedGridHolder(item -> {
            chosen.addItem(item);
            return kotlin.Unit.INSTANCE;
        }));
        groups.setAdapter(groupAdapter);
        // Zero height with weight 1 gives the category list all the height the other views leave.
        page.addView(groups, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        createButton = new Button(inflater.getContext());
        createButton.setText(R.string.create_picture);
        createButton.setOnClickListener(v -> create());
        page.addView(createButton);

        emoji.getLogTag().observe(getViewLifecycleOwner(), groupAdapter::setData);
        chosen.getItems().observe(getViewLifecycleOwner(), chosenAdapter::setData);
        // Observers get values only once the view lifecycle is active, so the undo button's state
        // is also set at once from isUndoAvailable.
        chosen.getCanUndo().observe(getViewLifecycleOwner(), undoButton::setEnabled);
        undoButton.setEnabled(chosen.isUndoAvailable());
        // Fills the chosen list right away from the companion history, before the items LiveData's
        // first delivery.
        chosenAdapter.setData(UndoViewModel.Companion.getHistory());
        // Loading starts after the observers are attached; the categories reach groupAdapter
        // through getLogTag.
        emoji.loadSpans(inflater.getContext());
        return page;
    }

    public final void create() {
        Activity activity = requireActivity();
        // An unpaid user only gets the VIP page; no picture is prepared.
        if (!UserAccount.isPaid()) {
            Launcher.startActivityForResult(activity, "StartCreate", "EmojiCreate", 1001, false, false, false);
            return;
        }
        StringBuilder words = new StringBuilder();
        // The chosen emoji are joined in history order with no separator. For example, two emoji
        // give a two-emoji string, which goes to the creating screen as its words.
        for (Emoji item : UndoViewModel.Companion.getHistory()) {
            words.append(item.getUnicode());
        }
        // The creating screen shows this page, blurred, behind its progress.
        View page = requireView();
        // Math.max keeps the bitmap at least 1x1, because createBitmap rejects a zero width or
        // height, as with a page not yet laid out.
        Bitmap backdrop = Bitmap.createBitmap(Math.max(1, page.getWidth()), Math.max(1, page.getHeight()), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(backdrop));
        // Set before startActivity so the backdrop is in place when the creating screen opens.
        CreatingActivity.Launcher.setBitmap(backdrop);
        // Sent with 1 here, where the text tab sends 0, plus empty AiParams, no style, and the
        // emoji string as the words.
        CreatingActivity.Launcher.startActivity(activity, 1, new AiParams(new JSONObject()), null, null,
                words.toString(), null, null, null, null);
    }
}
