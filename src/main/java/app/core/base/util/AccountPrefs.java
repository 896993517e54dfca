package app.core.base.util;

/** A read buffer of a fixed size, made once when the config loader is first used. */
public final class AccountPrefs {
    public final byte[] buffer;

    public AccountPrefs(int size) {
        this.buffer = new byte[size];
    }
}
