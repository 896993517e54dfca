/*
 * Declares the callback that push code uses to report a numbered event with a Bundle of extras;
 * PushSdk supplies the implementation that PushManager calls when it forwards messages.
 */
package app.support.util;

import android.os.Bundle;

import app.camera.home.StringLookup;

/**
 * 事件报告接口
 *
 */
public  interface EventReporter {
    /**
     * PushManager calls this with event number 67244405 and a Bundle built from each delivered
     * message.
     */
    public void onEvent(int eventId, Bundle extra);

    /**
     * Interface fields are implicitly static and final, so begin$ runs once, when the interface is
     * initialized.
     */
    public final static boolean begin$ = begin$();

    /**
     * Calls StringLookup.lookupString repeatedly, discards each result, and returns true so the
     * constant has a value.
     */
    public static boolean begin$() {
        StringLookup.lookupString("");
        StringLookup.lookupString("");
        StringLookup.lookupString("");
        StringLookup.lookupString("");
        StringLookup.lookupString("");
        StringLookup.lookupString("");
        StringLookup.lookupString("");
        StringLookup.lookupString("");
        StringLookup.lookupString("");
        StringLookup.lookupString("");
        StringLookup.lookupString("");
        StringLookup.lookupString("");
        StringLookup.lookupString("");
        StringLookup.lookupString("");
        StringLookup.lookupString("");
        StringLookup.lookupString("");
        StringLookup.lookupString("");
        StringLookup.lookupString("");
        StringLookup.lookupString("");
        StringLookup.lookupString("");
        StringLookup.lookupString("");
        StringLookup.lookupString("");
        StringLookup.lookupString("");
        StringLookup.lookupString("");
        StringLookup.lookupString("");
        StringLookup.lookupString("");

        return true;
    }
}
