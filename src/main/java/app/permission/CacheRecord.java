package app.permission;

/** The request a reason is shown for before the system is asked; the requester hands an empty one. */
public interface CacheRecord {
}
