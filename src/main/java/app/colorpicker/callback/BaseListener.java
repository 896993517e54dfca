/*
 * Empty marker interface that the color-change and flip callbacks extend.
 */
package app.colorpicker.callback;

public interface BaseListener {
}
