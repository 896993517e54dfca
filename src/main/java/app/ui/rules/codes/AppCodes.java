/*
 * Three request codes, held as public static non-final int fields.
 */
package app.ui.rules.codes;

public class AppCodes {

    public static int REQUEST_LOAD = 40000;
    public static int REQUEST_SAVE = 40002;
    public static int REQUEST_CLEAR = 40003;
}
