/*
 * Shows one fixed layout, with behavior inherited entirely from BaseActivity.
 */
package zalnoTix;

import app.ui.base.BaseActivity;

public final class PlaceholderActivity extends BaseActivity {

   @Override
   public int getLayoutId() {
      return 2131558454;
   }
}
