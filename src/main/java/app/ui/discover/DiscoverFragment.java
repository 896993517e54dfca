/*
 * Hosts a tab bar and a ViewPager2 of up to three creation pages, one page for each record taken
 * from the activity's RecordViewModel. setupView must run first. Its setupViews step inflates the
 * binding and wires the page-change callback and the close and post buttons. Its setupTabs step
 * then fills pages and switches in the same order and attaches the adapter and TabLayoutMediator.
 * The callbacks share pages, switches, currentPage and selectedSwitch, and a pager index picks
 * both a page and its switch. Hosts preset pageName and closeVisible before setup, and later push
 * values into the current page through selectPageDelayed, setHtmlContent and reloadCurrentPage.
 */
package app.ui.discover;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import zalnoTix.VideoWallpaperActivity;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ui.base.ApiException;
import ui.base.PresenterHost;

import app.ui.base.BaseFragment;
import app.util.core.ext.AppContext;
import app.camera.databinding.PagerContainerBinding;
import app.aiconfig.AccountPrefs;
import app.aiconfig.AccountPrefs.AiCreateSwitch;
import app.cache.page.AppContextHolder;
import app.cache.page.NetworkChecker;
import app.util.Tracker;
import com.valdeno.wallpaperaccts.R;
import common.app.util.codec.AppIds;
import app.ai.generate.RecordViewModel;
import app.common.util.prefs.Block;
import com.gyf.immersionbar.ImmersionBar;
import ui.base.StatusBarPadder;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class DiscoverFragment extends BaseFragment implements
        PresenterHost {

    public static final Companion Companion = new Companion(null);
    public PagerContainerBinding binding;
    /**
     * Holds one TabPage per entry of switches, added in the same order, so a pager index selects
     * both a page and its switch; it is filled only on the first setupTabs call.
     */
    public final List<TabPage> pages = new ArrayList<>();
    /**
     * Set by the pager callback or by selectPage and null until one of them runs; the methods that
     * forward to it do nothing while it is null.
     */
    public TabPage currentPage;
    /**
     * Read once in setupViews, so setCloseVisible must be called before setupView to take effect.
     */
    public boolean closeVisible;
    public Handler handler;
    /**
     * Copied into each typed page when setupTabs creates it, so setPageName must be called before
     * setupView to reach the pages; it is also sent as the second argument of the page-select
     * tracking event.
     */
    public String pageName = "DiscoverPage";

    /**
     * Null until setupTabs runs with an attached activity; then it holds at most the first three
     * records of RecordViewModel.
     */
    public List<AiCreateSwitch> switches;
    public AiCreateSwitch selectedSwitch;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public static final String pageNameOf(DiscoverFragment this$0, String type) {
        return this$0.toPageName(type);
    }

    // Switches to the tab of the given type and passes the parsed values to it.
    public static final void selectPage(String str, String str2, String str3, DiscoverFragment discoverFragment) {
        // Maps the type string to the page class that setupTabs creates for it; an unmatched type
        // leaves clazz null and the whole call does nothing.
        Class<? extends TabPage> clazz = null;
        if (Intrinsics.areEqual(str, AccountPrefs.companion.getEmojiType())) {
            clazz = DeviceSettings.class;
        } else if (Intrinsics.areEqual(str, AccountPrefs.companion.getVoiceType())) {
            clazz = HtmlImageGetter.class;
        } else if (Intrinsics.areEqual(str, AccountPrefs.companion.getPhotoType())) {
            clazz = RequestParams.class;
        }
        if (clazz != null) {
            int index = 0;
            // Every page whose class matches is selected in turn, so when two pages share a class
            // the later one ends up current.
            for (Object item : discoverFragment.pages) {
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                TabPage tabPage = (TabPage) item;
                if (Intrinsics.areEqual(tabPage.getClass(), clazz)) {
                    discoverFragment.binding().pager.setCurrentItem(index);
                    discoverFragment.currentPage = tabPage;
                }
                index++;
            }

            int transformedSwipeDistance = 0;
            int transformedSpringConstant = 0;
            // Both values start at 0 and a null argument keeps 0. A parse failure on str2 jumps to
            // the catch before str3 is read, so str2 "abc" with str3 "7" leaves both at 0.
            // Trimming runs before parsing, so str2 " 12 " with str3 "x" gives 12 and 0.
            try {
                if (str2 != null) {
                    String s = StringsKt.trim(str2).toString();
                    if (s != null) {
                        transformedSwipeDistance = Integer.parseInt(s);
                    } else {
                        transformedSwipeDistance = 0;
                    }
                } else {
                    transformedSwipeDistance = 0;
                }
                if (str3 != null) {
                    String s = StringsKt.trim(str3).toString();
                    if (s != null) {
                        transformedSpringConstant = Integer.parseInt(s);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Uses currentPage even when no page matched the class; in that case the values go to
            // whichever page was current before.
            TabPage page = discoverFragment.currentPage;
            if (page != null) {
                page.applyParams(transformedSwipeDistance, transformedSpringConstant);
            }
        }
    }

    /**
     * Called by TabLayoutMediator for each pager position; positions at or past the end of the
     * switch list get no custom view.
     */
    public static final void bindTab(List list, FragmentActivity this_apply, TabLayout.Tab tab, int position) {
        if (list.size() > position) {
            View inflate = LayoutInflater.from(this_apply).inflate(2131559252, null);
            TextView textView = (TextView) inflate.findViewById(2131363593);
            CharSequence label;
            textView.setTextColor(ContextCompat.getColorStateList(this_apply, 2131099839));

            // The label comes from the switch at the same index as the page, which matches the
            // order setupTabs builds pages in.
            label = ((AiCreateSwitch) list.get(position)).getName();
            textView.setText(label);
            tab.setCustomView(inflate);
        }
    }

    public static final void setSelectedSwitch(DiscoverFragment discoverFragment, AiCreateSwitch aiCreateSwitch) {
        discoverFragment.selectedSwitch = aiCreateSwitch;
    }

    public static final AiCreateSwitch getSelectedSwitch(DiscoverFragment discoverFragment) {
        return discoverFragment.selectedSwitch;
    }

    public static final void setCurrentPage(DiscoverFragment discoverFragment, TabPage tabPage) {
        discoverFragment.currentPage = tabPage;
    }

    public static final void showDividerOf(DiscoverFragment discoverFragment, boolean show) {
        discoverFragment.showDivider(show);
    }

    public static final List getPages(DiscoverFragment discoverFragment) {
        return discoverFragment.pages;
    }

    public static final TabPage getCurrentPage(DiscoverFragment discoverFragment) {
        return discoverFragment.currentPage;
    }

    public static final List getSwitches(DiscoverFragment discoverFragment) {
        return discoverFragment.switches;
    }

    public static final String normalizeTextOf(DiscoverFragment discoverFragment, String str) {
        return discoverFragment.normalizeText(str);
    }

    @Override
    public void onHiddenChanged(boolean z) {
        super.onHiddenChanged(z);
        // Forwards the hidden state to every page object in pages.
        Iterator it = this.pages.iterator();
        while (it.hasNext()) {
            ((TabPage) it.next()).onHiddenChanged(z);
        }
    }

    /**
     * Encodes str as UTF-8 and hands the bytes to AppIds.decodeBytes; a null str passes null
     * bytes, and a null result becomes an empty string, so callers get a non-null key.
     */
    public final String normalizeText(String str) {
        byte[] bArr;
        if (str == null) {
            bArr = null;
        } else {
            Charset charset = Charsets.UTF_8;
            bArr = str.getBytes(charset);
        }
        String decodeBytes = AppIds.decodeBytes(bArr);
        if (decodeBytes == null) {
            decodeBytes = "";
        }
        return decodeBytes;
    }

    public final String getPageName() {
        return this.pageName;
    }

    @Override
    public void setupView(Bundle bundle) {
        // The order matters because setupTabs reads binding, which setupViews creates.
        super.setupView(bundle);
        setupViews();
        setupTabs();
    }

    public final void setupViews() {
        // Until this runs binding() throws, so nothing that touches the views may be called
        // earlier.
        setBinding(PagerContainerBinding.inflate(layoutInflater));
        setRootView(binding().getRoot());
        FragmentActivity activity = getActivity();
        // Without an attached activity the status-bar top padding is skipped, but StatusBarPadder
        // below is applied either way.
        if (activity != null) {
            int statusBarHeight = ImmersionBar.getStatusBarHeight(activity);
            binding().getRoot().setPadding(0, statusBarHeight, 0, 0);
            binding().getRoot().requestLayout();
        }
        StatusBarPadder.applyStatusBarPadding(binding());
        binding().pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int i) {
                String page;
                // Ignores indexes past the page list and reselection of the page that is already
                // current, so a page is refreshed and tracked only when the current page changes.
                if (DiscoverFragment.getPages(DiscoverFragment.this).size() > i && !Intrinsics.areEqual(DiscoverFragment.getCurrentPage(DiscoverFragment.this), DiscoverFragment.getPages(DiscoverFragment.this).get(i))) {
                    DiscoverFragment.setCurrentPage(DiscoverFragment.this, (TabPage) DiscoverFragment.getPages(DiscoverFragment.this).get(i));
                    DiscoverFragment.this.refreshCurrentPage();
                    List list = DiscoverFragment.getSwitches(DiscoverFragment.this);
                    if (list != null) {
                        DiscoverFragment discoverFragment = DiscoverFragment.this;
                        // When i is past the switch list, selectedSwitch keeps its old value and
                        // the event is still sent with an empty page name.
                        if (i < list.size()) {
                            DiscoverFragment.setSelectedSwitch(discoverFragment, (AiCreateSwitch) list.get(i));
                            AiCreateSwitch selectedSwitch = DiscoverFragment.getSelectedSwitch(discoverFragment);
                            if (selectedSwitch != null) {
                                page = DiscoverFragment.pageNameOf(discoverFragment, selectedSwitch.getUi().getType());
                                // The divider flag is stored in Block under the switch's
                                // normalized name and defaults to true, so the divider shows until
                                // PostClick writes false for that name.
                                DiscoverFragment.showDividerOf(discoverFragment, Block.getInstance().getBoolean(DiscoverFragment.normalizeTextOf(discoverFragment, selectedSwitch.getName()), true));
                            } else {
                                page = "";
                            }
                        } else {
                            page = "";
                        }
                        // Sent only when switches is set, with the type mapped by toPageName; for
                        // example the emoji type becomes EmojiCreate.
                        Tracker.trackPageEvent("CreatePage", discoverFragment.getPageName(), page);
                    }
                }
            }
        });
        // Swiping is off, so pages change only through the tab bar or through setCurrentItem in
        // selectPage.
        binding().pager.setUserInputEnabled(false);
        AppCompatImageView appCompatImageView = binding().tabsLayout.imageView1;
        final class CloseClick extends Lambda implements Function1 {
            @Override
            public Object invoke(Object obj) {
                onClick((AppCompatImageView) obj);
                return Unit.INSTANCE;
            }

            /**
             * Closing finishes the whole host activity; nothing happens when the fragment is
             * detached.
             */
            public final void onClick(AppCompatImageView appCompatImageView) {
                Activity hostActivity = DiscoverFragment.this.getActivity();
                if (hostActivity != null) {
                    hostActivity.finish();
                }
            }

            public CloseClick() {
                super(1);
            }
        }
        AppContext.throttleClick(appCompatImageView, 0L, new CloseClick(), 1, null);
        // 0 is View.VISIBLE and 4 is View.INVISIBLE, so a hidden close button keeps its space in
        // the tab bar.
        binding().tabsLayout.imageView1.setVisibility(this.closeVisible ? 0 : 4);
        AppCompatImageView appCompatImageView2 = binding().tabsLayout.imageView2;
        final class PostClick extends Lambda implements Function1 {
            @Override
            public Object invoke(Object obj) {
                onClick((AppCompatImageView) obj);
                return Unit.INSTANCE;
            }

            /**
             * Does nothing when the fragment is detached or no switch is selected.
             */
            public final void onClick(AppCompatImageView appCompatImageView) {
                FragmentActivity activity = DiscoverFragment.this.getActivity();
                if (activity != null) {
                    DiscoverFragment discoverFragment = DiscoverFragment.this;
                    AiCreateSwitch selectedSwitch = DiscoverFragment.getSelectedSwitch(discoverFragment);
                    if (selectedSwitch != null) {
                        String normalizedText = DiscoverFragment.normalizeTextOf(discoverFragment, selectedSwitch.getName());
                        VideoWallpaperActivity.Companion.startActivity(activity, selectedSwitch);
                        // An empty normalized name skips the flag write and leaves the divider as
                        // it is.
                        if (normalizedText.length() > 0) {
                            // onPageSelected reads this same key, so the stored false keeps the
                            // divider hidden the next time this tab is selected.
                            Block.getInstance().putBoolean(normalizedText, false);
                            DiscoverFragment.showDividerOf(discoverFragment, false);
                        }
                    }
                }
            }

            public PostClick() {
                super(1);
            }
        }
        AppContext.throttleClick(appCompatImageView2, 0L, new PostClick(), 1, null);
    }

    public final void setPageName(String str) {
        this.pageName = str;
    }

    public final void setCloseVisible(boolean z) {
        this.closeVisible = z;
    }

    public final void setHtmlContent(String str) {
        TabPage tabPage = this.currentPage;
        // Only an HtmlImageGetter page takes HTML; for any other current page, or none, the string
        // is dropped.
        if (tabPage instanceof HtmlImageGetter && tabPage != null) {
            tabPage.setHtml(str);
        }
    }

    public final void reloadCurrentPage() {
        TabPage tabPage = this.currentPage;
        if (tabPage != null) {
            tabPage.reload();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public ApiException getPresenter() {
        return ApiException.DEFAULT;
    }

    public final void setupTabs() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Pages are built once per fragment instance; a later call reuses switches and pages
            // and only attaches a new adapter, listener and mediator.
            if (this.switches == null) {
                List<AiCreateSwitch> records = new ViewModelProvider(activity).get(RecordViewModel.class).getRecords();
                // Caps the tabs at three: with five records only the first three become pages.
                if (records.size() > 3) {
                    records = records.subList(0, 3);
                }
                this.switches = records;
                for (AiCreateSwitch aiCreateSwitch : records) {
                    List<TabPage> list = this.pages;
                    String type = aiCreateSwitch.getUi().getType();
                    TabPage tabPage = null;
                    if (Intrinsics.areEqual(type, AccountPrefs.companion.getEmojiType())) {
                        DeviceSettings newInstance = DeviceSettings.Companion.newInstance();
                        newInstance.setPageName(getPageName());
                        tabPage = newInstance;
                    } else if (Intrinsics.areEqual(type, AccountPrefs.companion.getVoiceType())) {
                        HtmlImageGetter newInstance2 = HtmlImageGetter.Companion.newInstance(aiCreateSwitch);
                        newInstance2.setPageName(getPageName());
                        tabPage = newInstance2;
                    } else if (Intrinsics.areEqual(type, AccountPrefs.companion.getPhotoType())) {
                        RequestParams newInstance3 = RequestParams.Companion.newInstance(aiCreateSwitch);
                        newInstance3.setPageName(getPageName());
                        tabPage = newInstance3;
                    } else {
                        tabPage = DeviceSettings.Companion.newInstance();
                    }
                    list.add(tabPage);
                }
            }
            ViewPager2 viewPager2 = binding().pager;
            // The adapter returns the prebuilt page instances instead of creating new ones, so
            // pages holds the same objects the pager shows.
            viewPager2.setAdapter(new FragmentStateAdapter(getChildFragmentManager(), activity.getLifecycle()) {
                @Override
                public int getItemCount() {
                    return DiscoverFragment.getPages(DiscoverFragment.this).size();
                }

                @Override
                public Fragment createFragment(int i) {
                    return (Fragment) DiscoverFragment.getPages(DiscoverFragment.this).get(i);
                }
            });
            binding().tabsLayout.tabLayout.addOnTabSelectedListener(new DiscoverTabListener());
            List<AiCreateSwitch> list2 = this.switches;
            if (list2 != null) {
                new TabLayoutMediator(binding().tabsLayout.tabLayout, binding().pager, (tab, position) -> bindTab(list2, activity, tab, position)).attach();
            }
        }
        // The offline toast is shown whether or not an activity was attached.
        if (!NetworkChecker.NetworkHelper.isAvailable(AppContextHolder.getContext())) {
            Toast.makeText(AppContextHolder.getContext(), R.string.no_network, Toast.LENGTH_SHORT).show();
        }
    }

    public final void refreshCurrentPage() {
        TabPage tabPage = this.currentPage;
        // Skips a page that is not yet added to a fragment manager.
        if (tabPage != null && tabPage.isAdded()) {
            tabPage.refresh();
        }
    }

    public final PagerContainerBinding binding() {
        PagerContainerBinding pagerContainerBinding = this.binding;
        // Throws UninitializedPropertyAccessException when read before setupViews, for example if
        // a delayed selectPage fires before setupView.
        if (pagerContainerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        return pagerContainerBinding;
    }

    public final String toPageName(String str) {
        // Unknown types pass through unchanged and become the tracking page name as they are.
        return Intrinsics.areEqual(str, AccountPrefs.companion.getEmojiType()) ? "EmojiCreate" : Intrinsics.areEqual(str, AccountPrefs.companion.getVoiceType()) ? "TextCreate" : Intrinsics.areEqual(str, AccountPrefs.companion.getPhotoType()) ? "PhotoCreate" : str;
    }

    // The divider is shown when the flag is true and hidden when it is false.
    public final void showDivider(boolean show) {
        // 8 is View.GONE, so a hidden divider takes no space.
        binding().tabsLayout.divider.setVisibility(show ? 0 : 8);
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

    public final void setBinding(PagerContainerBinding pagerContainerBinding) {
        this.binding = pagerContainerBinding;
    }

    public final void selectPageDelayed(String str, String str2, String str3) {
        // Each call makes a new main-thread Handler and replaces the field. The selection runs 500
        // ms later on the main thread, and binding must exist by then.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        this.handler = mainHandler;
        if (mainHandler != null) {
            mainHandler.postDelayed(() -> selectPage(str, str2, str3, this), 500L);
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public final DiscoverFragment newInstance() {
            return new DiscoverFragment();
        }

        /**
         * The marker overload only delegates to the no-argument constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
