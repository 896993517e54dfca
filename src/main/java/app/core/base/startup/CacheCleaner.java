/*
 * Wraps an Options object that decides whether a condition holds and which text to expose.
 * isSatisfied asks the optional Check and returns true when none is set. getText turns a null or
 * empty text into "". Options works as a chained builder, but text is set only through its public
 * field.
 */
package app.core.base.startup;

import android.text.TextUtils;

public class CacheCleaner {

    public interface Check {
        boolean check();
    }

    public static final class Options {

        public Check check;
        public String text;

        public CacheCleaner build() {
            return new CacheCleaner(this);
        }

        private Check getCheck() {
            return check;
        }

        private String getText() {
            return text;
        }

        // The value is ignored.
        public Options setEnabled(boolean enabled) {
            return this;
        }

        // The value is ignored.
        public Options setPriority(int priority) {
            return this;
        }

        /**
         * Returns this so the calls can be chained before build.
         */
        public Options setCheck(Check check) {
            this.check = check;
            return this;
        }
    }

    /**
     * Read on every call, so any later change to the shared Options object shows up in isSatisfied
     * and getText.
     */
    public Options options;

    public CacheCleaner(Options options) {
        this.options = options;
    }

    public boolean isSatisfied() {
        if (options.getCheck() == null) {
            return true;
        } else {
            return options.getCheck().check();
        }
    }

    public String getText() {
        if (TextUtils.isEmpty(options.getText())) {
            return "";
        } else {
            return options.getText();
        }
    }
}
