package app.ui.discover;

import app.aiconfig.AccountPrefs;

/** The photo creation tab. */
public final class RequestParams extends TabPage {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public RequestParams newInstance(AccountPrefs.AiCreateSwitch createSwitch) {
            return withSwitch(new RequestParams(), createSwitch);
        }
    }
}
