package app.core.data.device.entry;

/** Where an ad was asked for, by its id, as the failed-load event reports it. No caller passes one yet. */
public interface Entry {
    int getId();
}
