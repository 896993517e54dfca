/*
 * Contract for hosts that expose an object, typed ApiException, through getPresenter.
 */
package ui.base;

public interface PresenterHost {

    ApiException getPresenter();
}
