/*
 * Mutable holder for a book's text details, cover address, chapter list and paging position, read
 * and replaced through plain getters and setters. Strings start empty and chapters starts as an
 * empty list, so a fresh instance has no null fields.
 */
package app.ai.model;

import java.io.Serializable;
import java.util.ArrayList;

final public class Book implements Serializable {
    public String language = "";
    public String author = "";
    public String description = "";
    public String coverUrl = "";
    public String title = "";
    /** The row's look: 0 a large picture, any other a round icon beside a rounded picture. */
    public int comparison;

    public ArrayList<WallpaperItem> chapters = new ArrayList<>();
    /**
     * Neither setter checks currentPage against pageCount, so any int, negatives included, is
     * stored as given.
     */
    public int currentPage;
    public int pageCount;

    public final String getTitle() {
        return this.title;
    }

    public final String getCoverUrl() {
        return this.coverUrl;
    }

    public final void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public final void setDescription( String description) {
        this.description = description;
    }

    public final void setLanguage( String language) {
        this.language = language;
    }

    
    public final String getDescription() {
        return this.description;
    }

    public final int getCurrentPage() {
        return this.currentPage;
    }

    public final void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public final int getPageCount() {
        return this.pageCount;
    }

    public final void setCoverUrl( String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /**
     * Stores the given list itself, so later changes by the caller show through getChapters, and a
     * null argument makes getChapters return null.
     */
    public final void setChapters( ArrayList<WallpaperItem> chapters) {
        this.chapters = chapters;
    }

    
    public final String getAuthor() {
        return this.author;
    }

    
    public final ArrayList<WallpaperItem> getChapters() {
        return this.chapters;
    }

    
    public final String getLanguage() {
        return this.language;
    }

    public final void setAuthor( String author) {
        this.author = author;
    }
}
