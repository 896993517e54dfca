/*
 * Turns an incoming or programmatic deep link into an activity launch. The activity asks
 * DeepLinkRouter to resolve its own launch intent and passes any match to the nested Router. It
 * finishes in both cases, setting a cancelled result when nothing resolves. Router.openDeepLink
 * builds a VIEW intent from a link string and tags it with a "form_source" extra. It then resolves
 * the intent through DeepLinkRouter, then a fixed package, then any app, and hands the result to
 * launch. launch decides whether the app's first page is started in front of the target and
 * whether start failures are swallowed.
 */
package zalnoTix;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

import app.core.ui.AnimationLauncher;
import app.wallpaper.link.DeepLinkRouter;
import kotlin.text.StringsKt;

public final class DeepLinkRouterActivity extends AppCompatActivity {

   /**
    * Shared instance; Router has no fields, so one instance serves every caller.
    */
   public static final DeepLinkRouterActivity.Router Router = new DeepLinkRouterActivity.Router();

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Intent target = DeepLinkRouter.INSTANCE.resolveIntent(this, this.getIntent());
      // Tests, in the flags this activity was started with, the same new-task flag value that
      // startIntent and launch add.
      boolean newTask = (this.getIntent().getFlags() & 268435456) != 0;

      if(target == null) {
         // Result code 0 is RESULT_CANCELED, so a caller that used startActivityForResult learns
         // that no target was found.
         this.setResult(0);
         this.finish();
      } else {
         // forward the result to the caller unless started as a new task
         if(!newTask) {
            target.addFlags(33554432);
         }

         // fromTask and handleSplash are both true here, so launch never catches a start failure
         // on this path. A target other than the first page or splash is started behind a fresh
         // first-page activity. The -1 request code makes startActivityForResult act as a plain
         // start.
         Router.launch(this, target, -1, true, true);
         // Finishing right after launching keeps this routing activity from staying on screen once
         // it has handed off.
         this.finish();
      }

   }

   public static final class Router {
      public Router() {
      }

      /**
       * Builds an explicit intent for whatever class AnimationLauncher reports as the first page.
       * It carries no flags, so callers add their own.
       */
      public final Intent createMainIntent(Context context) {
         Intent intent = new Intent();
         intent.setClass(context, AnimationLauncher.INSTANCE.getFirstPageClass());
         return intent;
      }

      /**
       * Returns true whenever fromTask is true, because that branch lets start exceptions
       * propagate. Only with fromTask false is a failure caught and reported as false.
       * handleSplash matters only when fromTask is true.
       */
      public final boolean launch(Context context, Intent intent, int requestCode, boolean fromTask, boolean handleSplash) {
         if(fromTask) {
            if(handleSplash && !this.isLauncherIntent(intent)) {
               // start the first page together with the target
               Intent mainIntent = this.createMainIntent(context).addFlags(268435456);
               Intent[] intents = new Intent[]{mainIntent, intent};
               // startActivities places the first page beneath the target, so backing out of the
               // target lands on the first page. Starting from the application context is why the
               // first intent needs the new-task flag.
               context.getApplicationContext().startActivities(intents);
            } else {
               this.startIntent(context, intent, requestCode);
            }

            return true;
         }

         try {
            this.startIntent(context, intent, requestCode);
            return true;
         } catch (Exception e) {
            return false;
         }
      }

      /**
       * Compares the explicit component's class name with the first-page class and one fixed
       * splash class name. An intent with no component yields a null name, which matches neither.
       * Implicit intents therefore count as non-launcher and get the first page started ahead of
       * them.
       */
      public final boolean isLauncherIntent(Intent intent) {
         ComponentName component = intent.getComponent();
         String className;
         if(component == null) {
            className = null;
         } else {
            className = component.getClassName();
         }

         return Objects.equals(className, AnimationLauncher.INSTANCE.getFirstPageClass().getName())
                 || Objects.equals(className, "org.saturn.splash.view.SplashMainActivity");
      }

      /**
       * An Activity context uses startActivityForResult so requestCode reaches the caller. Any
       * other context cannot host a new activity in its own task, so the passed intent itself gets
       * the new-task flag and requestCode is dropped.
       */
      public final void startIntent(Context context, Intent intent, int requestCode) {
         if(context instanceof Activity) {
            ((Activity)context).startActivityForResult(intent, requestCode);
         } else {
            intent.addFlags(268435456);
            context.getApplicationContext().startActivity(intent);
         }

      }

      public final boolean openDeepLink(Context context, String link, int requestCode, String from, boolean handleSplash) {
         PackageManager pm = context.getPackageManager();
         Intent originIntent = new Intent();
         originIntent.setAction("android.intent.action.VIEW");
         originIntent.setData(Uri.parse(link));
         originIntent.putExtra("requestCode", requestCode);
         // Example: from null or "  " gives source "default" and the extra "deeplink_default";
         // from "push" gives "deeplink_push".
         boolean noSource = from == null || StringsKt.isBlank(from);

         String source;
         if(noSource) {
            source = "default";
         } else {
            source = from;
         }

         originIntent.putExtra("form_source", "deeplink_" + source);
         // The fallback intents below are either a copy of originIntent or originIntent itself, so
         // they keep the requestCode and form_source extras set above.
         Intent targetIntent = DeepLinkRouter.INSTANCE.resolveIntent(context, originIntent);
         boolean inTask;
         if(targetIntent == null) {
            // First fallback restricts the same VIEW intent to one fixed package; a match there is
            // treated like a router match, with inTask true.
            Intent packageIntent = new Intent(originIntent).setPackage("com.valdeno.wallpaperaccts");
            ComponentName componentName = packageIntent.resolveActivity(pm);
            if(componentName == null) {
               // Last fallback lets any installed app handle the link. inTask stays false, so
               // launch skips the first-page step and turns a start failure into false.
               ComponentName fallbackName = originIntent.resolveActivity(pm);
               if(fallbackName != null) {
                  targetIntent = originIntent.setComponent(fallbackName);
               } else {
                  targetIntent = null;
               }

               inTask = false;
            } else {
               targetIntent = packageIntent.setComponent(componentName);
               inTask = true;
            }
         } else {
            inTask = true;
         }

         if(targetIntent != null) {
            return this.launch(context, targetIntent, requestCode, inTask, handleSplash);
         }

         // Reached only when no resolution step found an activity.
         return false;
      }
   }
}
