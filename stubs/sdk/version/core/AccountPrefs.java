// Stand-in for the stats SDK's key constants, which are not to be had here: it names no keys.
package sdk.version.core;

public final class AccountPrefs {
}
