package app.main.ui.vip.view;

public interface BaseView {
    void onAttach();

    void onDetach();
}
