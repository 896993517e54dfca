/*
 * Hosts a SettingsFragment inside the toolbar activity's layout, passing it a fixed string
 * resource and the "form_source" extra from the launch intent. Companion.startActivity writes that
 * extra, and DeepLinkRouterActivity.Router.openDeepLink writes the same key with a "deeplink_"
 * prefix.
 */
package zalnoTix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.ui.activity.BaseToolbarActivity;
import app.settings.ui.SettingsFragment;

public final class FormFragmentActivity extends BaseToolbarActivity {

   public static final FormFragmentActivity.Companion Companion = new FormFragmentActivity.Companion();


   @Override
   public int getLayoutId() {
      return 2131558453;
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
      Fragment fragment = SettingsFragment.Companion.newInstance(true, this.getString(2131887025), this.getIntent().getStringExtra("form_source"));
      // replace runs on every onCreate, including recreation, so any restored fragment in the
      // container is swapped for a fresh one. commitAllowingStateLoss lets the commit proceed even
      // after state has been saved.
      transaction.replace(2131362053, fragment).commitAllowingStateLoss();
   }

   public static final class Companion {

      /**
       * fromSource may be null; getStringExtra then returns null and the fragment receives null as
       * its source.
       */
      public final void startActivity(Context context, String fromSource) {
         Intent intent = new Intent(context, FormFragmentActivity.class);
         intent.putExtra("form_source", fromSource);
         context.startActivity(intent);
      }

      public Companion() {
      }
   }
}
