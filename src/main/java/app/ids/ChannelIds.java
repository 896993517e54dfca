/*
 * Holds one integer resource identifier for the system default channel.
 */
package app.ids;

public final class ChannelIds {
    public static final int system_default_channel = 2131887075;
}
