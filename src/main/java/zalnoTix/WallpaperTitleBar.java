/*
 * Picture-selector title bar that inflates its own layout resource and exposes the base class's
 * cancel text view. Layout handling is left entirely to the base class.
 */
package zalnoTix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.luck.picture.lib.widget.TitleBar;

public class WallpaperTitleBar extends TitleBar implements View.OnClickListener
{

  public WallpaperTitleBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public TextView getTitleCancelView() {
    return tvCancel;
  }

  @Override
  public void handleLayoutUI() {
    super.handleLayoutUI();
  }

  @Override
  public void  inflateLayout() {
    inflate(getContext(), 2131559217, this);
  }
}
