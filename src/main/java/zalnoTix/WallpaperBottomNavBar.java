/*
 * Picture-selector bottom bar that keeps the base class behaviour and only inflates its own layout
 * resource instead.
 */
package zalnoTix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.luck.picture.lib.widget.BottomNavBar;

public class WallpaperBottomNavBar extends BottomNavBar implements View.OnClickListener
{

  public WallpaperBottomNavBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }


  @Override
  public void inflateLayout() {
    inflate(getContext(), 2131559210, this);
  }

}
