package app.report.text;

/** The text a fetcher parsed from an ad's data. */
public class ReportStrings {
    public String pageTitle;

    public ReportStrings(String pageTitle) {
        this.pageTitle = pageTitle;
    }
}
