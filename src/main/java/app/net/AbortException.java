package app.net;

import java.io.IOException;

/** A task was stopped before its answer came. */
public final class AbortException extends IOException {
}
