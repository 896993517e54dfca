package app.event.base.params.content;

/** What a network tells of the ad it gave, as text; the impression event reports each that is set. */
public class EntryDetails {
    public String sourceId;
    public String sourceName;
    public String title;
    public String description;
    public String category;
    public String format;
    public String price;
    public String width;
    public String height;
    public String currency;
    public String subject;
    public String channel;
    public String campaign;
    public String placement;
    public String typeCode;
    public String versionName;
    public String score;
    public String network;
    public String creativeId;
    public String language;
    public String country;
    public String rating;
}
