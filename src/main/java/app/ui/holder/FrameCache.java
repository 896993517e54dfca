/*
 * Holds FrameLayouts in one static map keyed by path; removing an absent path does nothing.
 */
package app.ui.holder;

import android.widget.FrameLayout;

import java.util.HashMap;

/**
 *Stores view frames by key
**/
public class FrameCache {

    public static HashMap<String, FrameLayout> frames = new HashMap();
    public static void removeFrame(String path){
        if(frames != null){
            frames.remove(path);
        }
    }
}
