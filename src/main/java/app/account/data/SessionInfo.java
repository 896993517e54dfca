package app.account.data;

/** A session the account service confirmed. */
public class SessionInfo {
}
