// Stand-in for a JPush push SDK message (see JPushInit).
package com.wasp.sdk.jpush;

public class JOfflineMessage {
    public String msgExtras;
}
