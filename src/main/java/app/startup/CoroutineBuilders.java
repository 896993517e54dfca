/*
 * The static initializer calls StringLookup when the class loads; configure ignores its argument.
 */
package app.startup;

import app.camera.home.StringLookup;

public class CoroutineBuilders {
    static {
        StringLookup.lookupString("");
    }

    public static void configure(boolean b) {
    }
}
