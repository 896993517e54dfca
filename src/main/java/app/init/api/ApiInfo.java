package app.init.api;

/** Told when the ad a page holder was filled with is closed: the ad close listener under the holder's name. */
public interface ApiInfo extends AdEventListener {
}
