/*
 * Keeps PageHolders in one static map keyed by path; takePage removes and returns an entry, while
 * getPage leaves it in place.
 */
package app.ui.holder;

import java.util.HashMap;

/**
 * Stores pages by key
 */
public class PageRegistry {
    public static HashMap<String, PageHolder> pages = new HashMap();

    public static void removePage(String path){

        pages.remove(path);
    }

    public static PageHolder getPage(String path){
        return pages.get(path);
    }

    public static PageHolder takePage(String path){

        return pages.remove(path);
    }
}
