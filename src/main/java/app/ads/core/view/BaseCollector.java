package app.ads.core.view;

/** Which part of a native ad a bound view shows. */
public enum BaseCollector {
    TITLE, BODY, CTA, IMAGE, MEDIA
}
