/*
 * A stateless singleton that implements PayResultCallback and adds no members of its own.
 */
package app.check;

import app.core.ext.ext.PayResultCallback;

public final class CheckedPreconditions implements PayResultCallback {
    public static final CheckedPreconditions INSTANCE = new CheckedPreconditions();
    private CheckedPreconditions() {}
}
