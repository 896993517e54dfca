/*
 * Builds its views in code: a FrameLayout with the book list underneath and a centred block on
 * top, the list shown at first and the block hidden. onViewCreated gets the fragment-scoped
 * ItemsViewModel and observes two LiveData streams that swap which view is visible: items show the
 * list, a block state shows the icon and message. It then asks the model for placeholders, then
 * for the page.
 */
package com.ai.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ai.generate.ItemsViewModel;
import app.ai.model.Book;
import app.ui.base.BaseRecyclerAdapter;
import app.ui.preview.AccountPrefs;

/**
 * The wallpaper topics page that TopicsActivity hosts: the topic category's books, each a grid of
 * its pictures (placeholders while they load), or the block that says why there are none.
 */
public final class WallpaperSubjectFragment extends Fragment {
    public ItemsViewModel viewModel;
    public RecyclerView books;
    public LinearLayout block;
    public ImageView blockIcon;
    public TextView blockText;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout page = new FrameLayout(inflater.getContext());
        books = new RecyclerView(inflater.getContext());
        books.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        books.setAdapter(new BookRows());
        // Added first, so the block added later is drawn over it.
        page.addView(books);
        block = new LinearLayout(inflater.getContext());
        block.setOrientation(LinearLayout.VERTICAL);
        block.setGravity(Gravity.CENTER);
        // Hidden until the view model sends a block state.
        block.setVisibility(View.GONE);
        blockIcon = new ImageView(inflater.getContext());
        blockText = new TextView(inflater.getContext());
        block.addView(blockIcon);
        block.addView(blockText);
        // Fills the page so its centred gravity puts the icon and text in the middle.
        page.addView(block, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // ViewModelProvider(this) scopes the model to the fragment, so it outlives a view
        // recreation. The observers use getViewLifecycleOwner and are removed when the view is
        // destroyed.
        viewModel = new ViewModelProvider(this).get(ItemsViewModel.class);
        viewModel.getItemsLiveData().observe(getViewLifecycleOwner(), items -> {
            ((BookRows) books.getAdapter()).setItems(items);
            // Each list of items makes the list the visible view again, even after a block state
            // was shown.
            books.setVisibility(View.VISIBLE);
            block.setVisibility(View.GONE);
        });
        viewModel.getBlockState().observe(getViewLifecycleOwner(), state -> {
            // errorImage must be a drawable resource id.
            blockIcon.setImageResource(state.errorImage);
            blockText.setText(state.content);
            books.setVisibility(View.GONE);
            block.setVisibility(View.VISIBLE);
        });
        // Runs on every view creation, including when the fragment's view is rebuilt from the back
        // stack.
        viewModel.showPlaceholders();
        viewModel.loadPage(false);
    }

    /** One row a book: its pictures in a grid of three. */
    static final class BookRows extends BaseRecyclerAdapter<Book> {
        @Override
        public ItemHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row's view is a RecyclerView; bindItem casts itemView back to one, so the two
            // methods must agree.
            RecyclerView grid = new RecyclerView(parent.getContext());
            // Three columns per book.
            grid.setLayoutManager(new GridLayoutManager(parent.getContext(), 3));
            return new ItemHolder(grid);
        }

        @Override
        public void bindItem(@NonNull ItemHolder holder, int position) {
            // A new adapter is made on each bind, with a null first argument and the book, then
            // the book's chapters become the grid's items.
            AccountPrefs pictures = new AccountPrefs(null, getData(position));
            pictures.setItems(getData(position).getChapters());
            ((RecyclerView) holder.itemView).setAdapter(pictures);
        }
    }
}
