/*
 * Optional load hooks with empty default bodies, so implementers override only those they use.
 */
package app.main.ui.vip.view;

public interface BaseView {
    default void loadData() {}

    default void loadMore() {}
}
