package app.SelvoVo.helper.AppContext.dialog;

/**
 * One row of the permission screen: the permissions it stands for, its texts and icons, and its
 * colours while granted (selected) and not.
 */
public final class PermissionItem {
    public String[] permissions;
    public boolean required;
    public int titleRes;
    public int descRes;
    public int iconRes;
    public int selectedIconRes;
    public int selectedTitleColor;
    public int selectedSubColor;
    public int selectedBgColor;
    public int unselectedColor;
    public int unselectedSubColor;
    public int unselectedBgColor;
}
