package app.user.model;

/// The account dialogs' window styles, as the design library's R gives them.
public final class Styles {
    public static final int Animation_Design_BottomSheetDialog = com.google.android.material.R.style.Animation_Design_BottomSheetDialog;
}
