/*
 * An order listener that can also be told whether an operation succeeded.
 */
package app.main.ui.vip.view;

public interface ProgressView extends OrderListener{
    void setSuccess(boolean success);
}
