/*
 * Builds the text tab in code: the base hint, the style list taking the spare height, a text box
 * for the words, and the create button. The style list is fed by PageListViewModel, which is set
 * to this tab's createSwitch before its first load. Book rows choose a style, an ErrorFullEntity
 * row resets paging when tapped, and a LoadMoreEntity row asks for more items. create reads the
 * chosen style and the typed words at the moment of the tap.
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
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;

import app.ai.account.UserAccount;
import app.ai.generate.PageListViewModel;
import app.ai.model.Book;
import app.ai.model.WallpaperItem;
import app.ai.picture.LoadMoreEntity;
import app.ai.model.AiParams;
import app.aiconfig.AccountPrefs;
import app.launch.Launcher;
import app.picture.model.ErrorFullEntity;
import app.ui.adapter.AttachListenerDelegate;
import app.ui.adapter.ImageItemHolder;
import app.ui.adapter.ItemClickDelegate;
import app.ui.binder.base.AppContext;
import com.valdeno.wallpaperaccts.R;
import zalnoTix.CreatingActivity;

/**
 * The text creation tab: the styles of its creation switch's page (PageListViewModel; a tapped
 * one is the picture's style), the words a picture is made of, and the button that makes it. Only
 * a paying user makes pictures; anyone else is shown the VIP page (request 1001).
 */
public final class HtmlImageGetter extends TabPage {
    public static final Companion Companion = new Companion();
    public EditText wordsView;
    public Button createButton;
    public PageListViewModel styles;
    public AppContext styleAdapter;
    /**
     * The first chapter of the last tapped Book. It is null before any tap or when that Book has
     * no chapters, and goes to the creating screen as it is.
     */
    public WallpaperItem style;

    public static final class Companion {
        /**
         * withSwitch stores the switch before the view exists, so onCreateView can hand it to the
         * view model.
         */
        public HtmlImageGetter newInstance(AccountPrefs.AiCreateSwitch createSwitch) {
            return withSwitch(new HtmlImageGetter(), createSwitch);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        View hint = super.onCreateView(inflater, page, savedInstanceState);
        page.addView(hint, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        styleAdapter = new AppContext();
        // A tapped Book's first chapter becomes the style; a Book with no chapters clears it.
        styleAdapter.register(Book.class, new ImageItemHolder(book -> {
            style = book.chapters.isEmpty() ? null : book.chapters.get(0);
            return kotlin.Unit.INSTANCE;
        }));
        styles = new ViewModelProvider(this).get(PageListViewModel.class);
        // An error row retries by resetting the paged list.
        styleAdapter.register(ErrorFullEntity.class, new ItemClickDelegate(() -> {
            styles.reset();
            return kotlin.Unit.INSTANCE;
        }));
        // The load-more row's callback asks the view model for the next items.
        styleAdapter.register(LoadMoreEntity.class, new AttachListenerDelegate(() -> {
            styles.loadItems();
            return kotlin.Unit.INSTANCE;
        }));
        list.setAdapter(styleAdapter);
        page.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        // The page state is set before observing and loading, so the first fetch is for this tab's
        // switch.
        styles.setPageState(createSwitch);
        styles.getItemsLiveData().observe(getViewLifecycleOwner(), styleAdapter::setData);
        styles.loadItems();
        wordsView = new EditText(inflater.getContext());
        page.addView(wordsView);
        createButton = new Button(inflater.getContext());
        createButton.setText(R.string.create_picture);
        createButton.setOnClickListener(v -> create());
        page.addView(createButton);
        return page;
    }

    public final void create() {
        Activity activity = requireActivity();
        // An unpaid user only gets the VIP page; no picture is prepared.
        if (!UserAccount.isPaid()) {
            Launcher.startActivityForResult(activity, "StartCreate", "TextCreate", 1001, false, false, false);
            return;
        }
        // The creating screen shows this page, blurred, behind its progress.
        View page = requireView();
        // At least 1x1, since createBitmap rejects a zero size from a page not yet laid out.
        Bitmap backdrop = Bitmap.createBitmap(Math.max(1, page.getWidth()), Math.max(1, page.getHeight()), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(backdrop));
        CreatingActivity.Launcher.setBitmap(backdrop);
        // Sent with 0 and the current style, which may be null, and the words exactly as typed,
        // which may be empty.
        CreatingActivity.Launcher.startActivity(activity, 0, new AiParams(new JSONObject()), null, style,
                wordsView.getText().toString(), null, null, null, null);
    }
}
