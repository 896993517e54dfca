package app.ui.discover;

import app.aiconfig.AccountPrefs;

/** The text creation tab. */
public final class HtmlImageGetter extends TabPage {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public HtmlImageGetter newInstance(AccountPrefs.AiCreateSwitch createSwitch) {
            return withSwitch(new HtmlImageGetter(), createSwitch);
        }
    }
}
