package app.core.base.common.entry;

/** Where an ad was asked for, by its code, as the loaded and page events report it. No caller passes one yet. */
public interface Entry {
    int getCode();
}
