/*
 * Settings row view that inflates R.layout.setting_item_view into itself and configures it from
 * the SettingPreference styled attributes. These set the title text, a colour shared by the title
 * and the right-hand description, an optional right icon and an optional coloured divider.
 * setTitle and setRightDesc later replace the text, ignoring null or empty strings.
 */
package zalnoTix;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.camera.home.ViewStyleable;

public class SettingItemView extends RelativeLayout {

    public SettingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextView titleView;
    public TextView rightDescView;

    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        RelativeLayout.inflate(context, R.layout.setting_item_view, this);
        // Attributes are read by index into the SettingPreference array: 4 is the title, 5 the
        // text colour, 0 the divider flag, 2 the icon and 1 the divider colour.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ViewStyleable.SettingPreference);
        String title = typedArray.getString(4);
        titleView = findViewById(R.id.title_view);
        titleView.setText(title);
        // The text colour defaults to opaque black when unset.
        int titleColor = typedArray.getColor(5, 0xFF000000);
        rightDescView = findViewById(R.id.right_desc_view);

        titleView.setTextColor(titleColor);
        rightDescView.setTextColor(titleColor);
        View divider = findViewById(R.id.divider);
        boolean visibleDivider = typedArray.getBoolean(0, false);
        ImageView rightIcon = findViewById(R.id.right_icon);
        // A value of -1 marks an absent icon attribute, which hides the icon.
        int iconId = typedArray.getResourceId(2, -1);
        if (iconId != -1) {
            rightIcon.setVisibility(VISIBLE);
            rightIcon.setImageResource(iconId);
        } else {
            rightIcon.setVisibility(GONE);
        }
        if (visibleDivider) {
            divider.setVisibility(VISIBLE);
            // The divider colour is read only when the divider is shown, and it defaults to fully
            // transparent.
            int dividerColor = typedArray.getColor(1, 0x00000000);
            divider.setBackgroundColor(dividerColor);
        } else {
            divider.setVisibility(GONE);

        }
        // Recycling after the last read hands the TypedArray back, so it must not be used
        // afterwards.
        typedArray.recycle();
    }

    public void setRightDesc(String desc) {
        if (rightDescView != null && !TextUtils.isEmpty(desc)) {
            rightDescView.setText(desc);
        }
    }

    public void setTitle(String title) {
        if (titleView == null || TextUtils.isEmpty(title)) {
            return;
        }
        this.titleView.setText(title);
    }

}
