/*
 * Copies twelve view ids from the generated R class into public constants, one field per id, for
 * lookup through this class.
 */
package app.user.model;

import com.valdeno.wallpaperaccts.R;

/// The view ids the sign-in screens look up, as the app's R gives them.
public final class ViewIds {
    /**
     * Each field keeps the exact name of the R.id entry it copies, so renaming or removing that
     * view id in the layouts stops this class from compiling.
     */
    public static final int back_iv = R.id.back_iv;
    public static final int cancel_phone = R.id.cancel_phone;
    public static final int input_phone = R.id.input_phone;
    public static final int get_code = R.id.get_code;
    public static final int title_tv = R.id.title_tv;
    public static final int login_tip_tv = R.id.login_tip_tv;
    public static final int llPhone = R.id.llPhone;
    public static final int editCode = R.id.editCode;
    public static final int tvEditor = R.id.tvEditor;
    public static final int count_btn = R.id.count_btn;
    public static final int input_code = R.id.input_code;
    public static final int show_code_num = R.id.show_code_num;
}
