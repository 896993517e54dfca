/*
 * Holds string constants whose values are the action names themselves, one field per action. The
 * fields are public static but not final, so assigning one changes the value every later reader of
 * that field sees. The first four entries carry no description of their own.
 */
package app.engine.plugin.action;

public class ActionNames {

    public static String ACTION_CLEAN_CACHE = "cleanCache";

    public static String ACTION_PLAY_VIDEO = "playVideo";

    public static String ACTION_PLAY_AUDIO = "playAudio";

    public static String ACTION_EMAIL_TO = "emailTo";

    /** 获取app的versionName */
    public static String ACTION_GET_VERSION_NAME = "getVersionName";

    /** 获取app的versionCode */
    public static String ACTION_GET_VERSION_CODE = "getVersionCode";

    /** 获取设备及系统信息 */
    public static String ACTION_GET_SYSTEM_INFO = "getSystemInfo";

    /** 显示toast */
    public static String ACTION_SHOW_TOAST = "showToast";

    /** 获取clientId */
    public static String ACTION_GET_CLIENT_ID = "getClientId";

    /** 通用调用接口 */
    public static String ACTION_CUSTOM = "customAction";

    /** 获取云端同步文件的属性方法 */
    public static String ACTION_GET_CLOUD_PROP_FILE_ATTRIBUTE = "getCloudPropFileAttribute";

    /** 复制内容到剪贴板 */
    public static String ACTION_COPY_CLIPBOARD = "copyClipboard";

    /** 获取云端属性值 */
    public static String ACTION_GET_CLOUD_ATTRIBUTE = "getCloudAttribute";

    /** 检测指定app是否安装 */
    public static String ACTION_CHECK_IS_INSTALLED = "checkIsInstalled";

    /** 关闭页面接口 */
    public static String ACTION_CLOSE_PAGE = "closePage";

    /** 获取文本文件内容 */
    public static String ACTION_GET_TEXT_FILE_CONTENT = "getTextFileContent";
}
