/*
 * Shows a discover fragment on a screen and hides the side panels, the input area and the result
 * area, leaving only the title view visible. It also wires a speech record view into that
 * fragment. onCreate runs initViews before handleIntent because setupSpeechInput reads titleView,
 * which initViews looks up. Recognized speech text goes to the fragment as HTML content, and a
 * throttled title click reloads the fragment's current page. ActionViewModel LiveData then drives
 * the title's enabled state and text and resets the speech animations. A launch link whose path
 * starts with "create" expands the title and preselects a page in the fragment.
 */
package zalnoTix;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import java.util.LinkedHashMap;

import app.ui.discover.DiscoverFragment;

import app.ui.activity.BaseToolbarActivity;
import app.ai.generate.ActionViewModel;
import app.util.core.ext.AppContext;
import com.gyf.immersionbar.ImmersionBar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class CreateActivity extends BaseToolbarActivity {
    public View bottomPanel;
    public View topPanel;
    public View controlsView;
    public TextView titleView;
    /**
     * Tracks the last value given to setExpanded, so repeated calls with the same value change
     * nothing.
     */
    public boolean expanded;
    public ActionViewModel viewModel;
    public View resultView;
    /**
     * Created once with the activity and never replaced; initViews shows it, and both callbacks
     * and handleIntent act on this same instance.
     */
    public final DiscoverFragment discoverFragment = DiscoverFragment.Companion.newInstance();

    public CreateActivity() {
        new LinkedHashMap<>();
    }

    /**
     * Used as a loading observer; the Boolean is unboxed, so a null emission would throw
     * NullPointerException.
     */
    public static final void setViewEnabled(TextView view, Boolean enabled) {
        view.setEnabled(enabled);
    }

    public static final void setViewText(TextView view, String text) {
        view.setText(text);
    }

    /**
     * The finished value is ignored: every emission, true or false, resets the speech view's
     * animations.
     */
    public static final void handleOverlay(SpeechRecordView speechInput, Boolean finished) {
        speechInput.resetAnimations();
    }

    @Override
    public int getLayoutId() {
        return 2131558434;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on recreation, so the fragment the system restored is not left beside the one
        // initViews adds again.
        if (savedInstanceState != null) {
            // Drop fragments restored by the system; they are added again below.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
            }
            getSupportFragmentManager().getFragments().clear();
        }
        initViews();
        handleIntent();
    }

    /**
     * Only a changed value has an effect; both true and false then set the title's width to its
     * getMaxWidth() and request a layout pass.
     */
    public final void setExpanded(boolean value) {
        if (expanded == value) {
            return;
        }
        expanded = value;
        TextView view = titleView;
        if (view != null) {
            view.getMinWidth();
            int maxWidth = view.getMaxWidth();
            view.getLayoutParams().width = maxWidth;
            view.requestLayout();
        }
    }

    public final void setupSpeechInput() {
        // ViewModelProvider scoped to this activity returns the same ActionViewModel instance
        // handleIntent already obtained.
        viewModel = new ViewModelProvider(this).get(ActionViewModel.class);
        SpeechRecordView speechInput = (SpeechRecordView) findViewById(R.id.speechInput);
        // Adapts the speech view's one-argument callback; each recognized string replaces the
        // fragment's HTML content.
        final class SpeechResultCallback extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                onChanged((String) o);
                return Unit.INSTANCE;
            }

            public final void onChanged(String text) {
                CreateActivity.this.discoverFragment.setHtmlContent(text);
            }

            public SpeechResultCallback() {
                super(1);
            }
        }
        speechInput.setSpeechResultCallback(new SpeechResultCallback());
        TextView view = titleView;
        // When titleView is null the click handler and all three observers are skipped, including
        // the finished observer that only touches the speech view.
        if (view != null) {
            final class TitleClickCallback extends Lambda implements Function1 {
                @Override
                public Object invoke(Object o) {
                    onTitleClick((TextView) o);
                    return Unit.INSTANCE;
                }

                public final void onTitleClick(TextView clicked) {
                    CreateActivity.this.discoverFragment.reloadCurrentPage();
                }

                public TitleClickCallback() {
                    super(1);
                }
            }
            AppContext.throttleClick(view, 0L, new TitleClickCallback(), 1, null);
            ActionViewModel vm = viewModel;
            if (vm != null) {
                LiveData data = vm.getLoading();
                if (data != null) {
                    // Observers are bound to this activity's lifecycle, so they stop delivering
                    // once it is destroyed.
                    data.observe(this, (Observer<Boolean>) it -> setViewEnabled(view, it));
                }
            }
            vm = viewModel;
            if (vm != null) {
                LiveData data = vm.getMessage();
                if (data != null) {
                    // The view model's message becomes the title text, so the title shows progress
                    // or status instead of a fixed label.
                    data.observe(this, (Observer<String>) it -> setViewText(view, it));
                }
            }
            vm = viewModel;
            if (vm != null) {
                LiveData data = vm.getFinished();
                if (data != null) {
                    data.observe(this, (Observer<Boolean>) it -> handleOverlay(speechInput, it));
                }
            }
        }
    }

    /**
     * Adding only when not yet added lets this be called repeatedly; later calls just show the
     * fragment. commitAllowingStateLoss lets the commit go through even after state has been
     * saved.
     */
    public final void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            transaction.add(com.bytedance.sdk.openadsdk.R.id.container, fragment);
        }
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();
    }

    public final void initViews() {
        titleView = (TextView) findViewById(R.id.animation_container);
        topPanel = findViewById(R.id.left_expansion_panel);
        bottomPanel = findViewById(R.id.right_expansion_panel);
        controlsView = findViewById(R.id.input_container);
        resultView = findViewById(R.id.mainlayoutLayouw);
        discoverFragment.setCloseVisible(true);
        showFragment(discoverFragment);
        // -2 is WRAP_CONTENT for both width and height, and weight 0 keeps these views from taking
        // extra space. One params object is shared by resultView and controlsView.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.weight = 0.0F;
        View result = resultView;
        if (result != null) {
            result.setLayoutParams(params);
        }
        result = resultView;
        if (result != null) {
            result.setVisibility(View.INVISIBLE);
        }
        View controls = controlsView;
        if (controls != null) {
            controls.setVisibility(View.INVISIBLE);
        }
        controls = controlsView;
        if (controls != null) {
            controls.setLayoutParams(params);
        }
        View top = topPanel;
        if (top != null) {
            top.setVisibility(View.INVISIBLE);
        }
        View bottom = bottomPanel;
        if (bottom != null) {
            bottom.setVisibility(View.INVISIBLE);
        }
        // After this the title is the only one of these views left visible.
        TextView title = titleView;
        if (title != null) {
            title.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setupStatusBar() {
        // Status bar font is set to light, and both bar colors come from resource ids; init()
        // applies the settings.
        ImmersionBar statusBarHelper = ImmersionBar.with(this);
        statusBarHelper.statusBarDarkFont(false);
        statusBarHelper.statusBarColor(2131100302);
        statusBarHelper.navigationBarColor(2131099718);
        statusBarHelper.init();
    }

    /**
     * Holds the three query parameters of a create link; each may be null when absent from the
     * link.
     */
    public static final class CreateParams {
        public String type;
        public String topicId;
        public String styleId;

        public final String getType() {
            return type;
        }

        public final String getStyleId() {
            return styleId;
        }

        public final String getTopicId() {
            return topicId;
        }

        public final void setStyleId(String styleId) {
            this.styleId = styleId;
        }

        public final void setType(String type) {
            this.type = type;
        }

        public final void setTopicId(String topicId) {
            this.topicId = topicId;
        }
    }

    // Reads the creation parameters from a link whose path starts with "create".
    public final CreateParams parseCreateParams(Uri parseUri) {
        CreateParams params = null;
        if (parseUri != null) {
            String path = parseUri.getPath();
            // The match is case-sensitive and checks only the start of the path, after the slash a
            // parsed link keeps there. A null uri, a missing path or any other path gives null, and
            // each absent query parameter stays null.
            if (path != null && StringsKt.startsWith(StringsKt.removePrefix(path, "/"), "create", false)) {
                params = new CreateParams();
                params.setType(parseUri.getQueryParameter("type"));
                params.setTopicId(parseUri.getQueryParameter("topicId"));
                params.setStyleId(parseUri.getQueryParameter("styleId"));
            }
        }
        return params;
    }

    public final void handleIntent() {
        viewModel = new ViewModelProvider(this).get(ActionViewModel.class);
        // Binds the speech input and observers before the link is read, so updates triggered by
        // the preselection are already observed.
        setupSpeechInput();
        Intent intent = getIntent();
        // A missing intent or intent data gives null params, leaving the default fragment page
        // untouched.
        CreateParams params = parseCreateParams(intent == null ? null : intent.getData());
        if (params != null) {
            // Expansion happens only for a create link; the fragment receives the possibly null
            // type, topic and style and selects the page after its own delay.
            setExpanded(true);
            discoverFragment.selectPageDelayed(params.getType(), params.getTopicId(), params.getStyleId());
        }
    }
}
