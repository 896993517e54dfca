/*
 * A RelativeLayout toolbar that inflates a fixed layout with a home button, a title and a menu
 * container. In the constructor it reads the title text, colour, style, alignment, nav icon and
 * menu layout from ToolbarWidget attributes. The colour and icon are applied at once; the rest are
 * stored and applied in onFinishInflate. The home button and every inflated menu child lead to
 * onClick, which calls onBackPressed on the hosting Activity once ClickGuard allows it.
 */
package zalnoTix;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util3.ClickGuard;
import app.ui.wallpaper.R;

public class Toolbar2 extends RelativeLayout implements View.OnClickListener {
   /**
    * 0 means no menu layout, so inflateMenuItems only clears the container.
    */
   public int menuItemsResId = 0;
   public LinearLayout menuItemsContainer;
   public ImageView homeButton;
   public TextView titleView;
   public String titleText;
   public String titleStyle = null;
   public String titleAlign = null;

   public Toolbar2(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.initAttributes(context, attrs);
   }

   public final void initAttributes(Context context, AttributeSet attrs) {
      inflate(context, R.layout.toolbar, this);
      this.bindViews();
      TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ToolbarWidget);
      int value = array.getColor(R.styleable.ToolbarWidget_title_text_color, 0);
      // A colour of 0 counts as unset, so a fully transparent colour given in XML is ignored.
      if (value != 0) {
         this.titleView.setTextColor(value);
      }

      Drawable navIcon = array.getDrawable(R.styleable.ToolbarWidget_nav_icon);
      if (navIcon != null) {
         this.homeButton.setImageDrawable(navIcon);
      }

      int indexCount = array.getIndexCount();

      // Only the attributes actually present are visited. Fields whose attribute is absent keep
      // their defaults: null strings and a menu id of 0.
      for(int i = 0; i < indexCount; ++i) {
         value = array.getIndex(i);
         if (value == R.styleable.ToolbarWidget_title_text) {
            this.titleText = array.getString(value);
         } else if (value == R.styleable.ToolbarWidget_menu_items) {
            this.menuItemsResId = array.getResourceId(value, 0);
         } else if (value == R.styleable.ToolbarWidget_title_text_style) {
            this.titleStyle = array.getString(value);
         } else if (value == R.styleable.ToolbarWidget_title_text_align) {
            this.titleAlign = array.getString(value);
         }
      }

      // Recycling releases the TypedArray. It must come after the last read.
      array.recycle();
   }

   public final void bindViews() {
      this.homeButton = this.findViewById(R.id.toolbar_home);
      this.titleView = this.findViewById(R.id.toolbar_text);
      this.menuItemsContainer = this.findViewById(R.id.toolbar_menu_items);
      this.homeButton.setOnClickListener((view) -> {
         navigateBack();
      });
   }

   @Override
   public void onFinishInflate() {
      super.onFinishInflate();
      // 16 is Gravity.CENTER_VERTICAL. The stored attributes are applied here, after
      // initAttributes has filled them in the constructor.
      this.setGravity(16);
      this.setClickable(true);
      this.setTitleText(this.titleText);
      this.setTextStyle(this.titleStyle);
      this.setTextAlign(this.titleAlign);
      this.inflateMenuItems();
   }

   public final void inflateMenuItems() {
      this.menuItemsContainer.removeAllViews();
      if (this.menuItemsResId != 0) {
         // With attachToRoot true, inflate returns the container itself, so the loop covers every
         // child of the container, including all the menu views just added.
         ViewGroup group = (ViewGroup)LayoutInflater.from(this.getContext()).inflate(this.menuItemsResId, this.menuItemsContainer, true);

         for(int i = 0; i < group.getChildCount(); ++i) {
            // Every menu item shares onClick, so tapping any item goes back, just like the home
            // button.
            group.getChildAt(i).setOnClickListener(this);
         }
      }

   }

   public void setTitleText(String text) {
      this.titleView.setText(text);
   }

   public void setTextStyle(String style) {
      // Only the exact string "bold" gives a bold title; null or any other value sets a normal
      // typeface.
      if (style != null && "bold".equals(style)) {
         this.titleView.setTypeface((Typeface)null, Typeface.BOLD);
      } else {
         this.titleView.setTypeface((Typeface)null, Typeface.NORMAL);
      }

   }

   public void setTextAlign(String align) {
      LayoutParams layoutParams = (LayoutParams)this.titleView.getLayoutParams();
      // null or "left" places the title RIGHT_OF (rule 1) the home button, and "center" adds
      // CENTER_IN_PARENT (rule 13). Any other value adds no rule. Rules pile up on the existing
      // params, so earlier calls stay in effect.
      if (align != null && !"left".equals(align)) {
         if ("center".equals(align)) {
            layoutParams.addRule(13);
         }
      } else {
         layoutParams.addRule(1, R.id.toolbar_home);
      }

      this.titleView.setLayoutParams(layoutParams);
   }

   @Override
   public void onClick(View view) {
      // Calls the guard refuses are dropped, so nothing happens.
      if(!ClickGuard.canClick()){
         return;
      }
      ((Activity)this.getContext()).onBackPressed();
   }

   /**
    * Goes through onClick, so it is subject to the same click guard and needs the context to be an
    * Activity.
    */
   public void navigateBack() {
      this.onClick(this.homeButton);
   }

}
