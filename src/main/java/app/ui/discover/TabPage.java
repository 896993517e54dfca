/*
 * Base of the creation tabs. onCreateView makes a centred TextView, which subclasses put at the
 * top of their own layouts, and refresh fills it. The text shown is the content from setHtml if
 * set, else the switch's placeholder name, else the switch's name. reload drops the content to
 * fall back to the switch. refresh may run before the view exists or after it is gone, because
 * textView is null then and the call does nothing; onCreateView runs it again to show anything set
 * in the meantime.
 */
package app.ui.discover;

import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.aiconfig.AccountPrefs;

/**
 * One creation tab of DiscoverFragment. It shows its creation switch's hint, or the text handed to
 * it, and keeps the two values a link may pass (DiscoverFragment.selectPage).
 */
public class TabPage extends Fragment {
    public String pageName;
    public AccountPrefs.AiCreateSwitch createSwitch;
    /**
     * Parsed HTML from setHtml, or null to fall back to the switch's text.
     */
    public CharSequence content;
    public int firstParam;
    public int secondParam;
    public TextView textView;

    public final void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public final void applyParams(int first, int second) {
        firstParam = first;
        secondParam = second;
    }

    public final void setHtml(String html) {
        // A null html clears the content, which acts like reload.
        content = html == null ? null : Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
        refresh();
    }

    public final void reload() {
        content = null;
        refresh();
    }

    public final void refresh() {
        if (textView == null) {
            return;
        }
        if (content != null) {
            textView.setText(content);
        } else if (createSwitch != null) {
            // With neither content nor a switch set, the previous text is left as it is.
            textView.setText(createSwitch.name_place_holder != null ? createSwitch.name_place_holder : createSwitch.getName());
        }
        // An empty hint takes no room from the page's controls.
        textView.setVisibility(textView.getText().length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        textView = new TextView(inflater.getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        refresh();
        return textView;
    }

    @Override
    public void onDestroyView() {
        // Clearing the reference turns later refresh calls into no-ops, so they don't touch a
        // destroyed view.
        textView = null;
        super.onDestroyView();
    }

    /**
     * Sets the switch on a new page before it is shown, and returns that same page so newInstance
     * can return it directly.
     */
    static <T extends TabPage> T withSwitch(T page, AccountPrefs.AiCreateSwitch createSwitch) {
        page.createSwitch = createSwitch;
        return page;
    }
}
