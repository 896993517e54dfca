package app.tracking.identity.model;

/** How an event is kept until it is sent: in memory, or also on disk. */
public enum Priority {
    DEFAULT, PERSISTENT
}
