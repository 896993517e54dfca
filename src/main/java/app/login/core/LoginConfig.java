/*
 * Describes the settings an account login reads, such as app id, host, channel, debug flag and
 * flags. The static initialized field runs initialize, which returns true, when the interface is
 * first initialized.
 */
package app.login.core;

import android.os.Bundle;
import app.camera.home.StringLookup;

/**
 * 账号相关配置类。
 *
 */
public interface LoginConfig {

    String getAppId();

    String getHost();

    Bundle getExtras();
    int getLoginType();

    String getSignature();
    String getDescription();

    /**
     * 频道号
     */
    String getChannelId();
    boolean isDebug();

    int[] getFlags();
    String getAppName();

    static boolean initialize() {
        StringLookup.lookupString("");
        StringLookup.lookupString("");
        StringLookup.lookupString("");
        return true;
    }

    static final boolean initialized = LoginConfig.initialize();

}
