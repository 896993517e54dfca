package app.ads.core.callbacks;

import app.init.api.AdEventListener;

/** Told when the user closes a full-screen ad: the ad close listener under the handlers' name. */
public interface InitListener extends AdEventListener {
}
