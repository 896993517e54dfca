/*
 * Builds a modal dialog from one layout in which the icon, title, buttons and progress area start
 * hidden, and setters reveal them; most setters return the dialog so calls can be chained. The
 * positive button's click handler checks the rate-limit config and the install type. For an apk
 * install with the limit enabled, it swaps the button row for the progress area and keeps the
 * dialog open; otherwise it dismisses the dialog. setProgress then drives the bar and the
 * percentage text, and closes the dialog at 100.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.launcher.InstallActivity;
import app.prompt.PluginManager;
import app.update.dialog.ColorRes2;
import app.update.dialog.DrawableRes2;
import app.update.dialog.IdRes2;
import app.update.dialog.LayoutRes;

public class ProgressDialog2
  extends Dialog
{
  /**
   * Read from the app's accent colour resource in the constructor; setPositiveButton applies it
   * only when highlight is true.
   */
  public int accentColor;
  public final ImageView iconView;
  public final LinearLayout buttonContainer;
  public final TextView contentView;
  public final Button negativeButton;
  public final Button positiveButton;
  public final ProgressBar progressBar;
  public final TextView progressText;
  public final RelativeLayout rootLayout;
  public final TextView titleView;
  
  public ProgressDialog2(Context context)
  {
    super(context);
    Window window = getWindow();
    // Feature 1 is FEATURE_NO_TITLE, which the platform requires to be requested before
    // setContentView adds content, so this block must stay ahead of that call.
    if (window != null)
    {
      window.requestFeature(1);
      window.setBackgroundDrawableResource(DrawableRes2.nox_dialog_bg);
      window.setDimAmount(0.6F);
    }
    accentColor = ContextCompat.getColor(context, ColorRes2.app_update_accent_color);
    setCanceledOnTouchOutside(false);
    // Every findViewById below depends on this layout being set first; before it, the lookups find
    // nothing.
    setContentView(LayoutRes.nox_dialog);
    iconView = ((ImageView)findViewById(IdRes2.dialog_img));
    // Visibility 8 is View.GONE, so optional parts collapse out of the layout until a setter
    // passes 0 (VISIBLE).
    iconView.setVisibility(8);
    titleView = ((TextView)findViewById(IdRes2.dialog_title));
    titleView.setVisibility(8);
    contentView = ((TextView)findViewById(IdRes2.dialog_content));
    buttonContainer = ((LinearLayout)findViewById(IdRes2.common_dialog_button_container));
    negativeButton = ((Button)findViewById(IdRes2.dialog_neg_button));
    negativeButton.setVisibility(8);
    positiveButton = ((Button)findViewById(IdRes2.dialog_pos_button));
    positiveButton.setVisibility(8);
    progressBar = ((ProgressBar)findViewById(IdRes2.nox_dialog_progressBar));
    progressText = ((TextView)findViewById(IdRes2.nox_dialog_progressText));
    rootLayout = ((RelativeLayout)findViewById(IdRes2.nox_dialog_rl));
    // The progress area stays hidden until the positive button swaps it in for the button row.
    rootLayout.setVisibility(8);
    getWindow().setType(2);
  }
  
  /**
   * Static accessors give the anonymous click listener a way to reach these views through
   * ProgressDialog2.this.
   */
  public static LinearLayout getButtonContainer(ProgressDialog2 dialog)
  {
    return dialog.buttonContainer;
  }
  
  public static RelativeLayout getRootLayout(ProgressDialog2 dialog)
  {
    return dialog.rootLayout;
  }
  
  public ImageView getIconView()
  {
    return iconView;
  }
  
  public ProgressDialog2 setMessage(@NonNull CharSequence text)
  {
    contentView.setText(text);
    return this;
  }
  
  public ProgressDialog2 setIcon(Drawable drawable)
  {
    iconView.setVisibility(0);
    iconView.setImageDrawable(drawable);
    return this;
  }
  
  /**
   * At exactly 100 the dialog is dismissed first, and the bar and text (for example "100%") are
   * still updated afterwards; any other value only updates them, and nothing clamps it to a range.
   */
  public void setProgress(int progress)
  {
    if (progress == 100) {
      dismiss();
    }
    progressBar.setProgress(progress);
    progressText.setText("" + progress + "%");
  }
  
  public ProgressDialog2 setPositiveButton(@NonNull CharSequence text, boolean highlight, final DialogInterface.OnClickListener listener)
  {
    positiveButton.setVisibility(0);
    positiveButton.setText(text);
    if (highlight) {
      positiveButton.setTextColor(accentColor);
    }
    // The config and install type are read when the button is clicked, not when it is set up, so
    // later changes to either affect the result.
    positiveButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        if (listener != null)
        {
          // When enabled for an apk install, switch the buttons for the progress area instead of closing
          if ((PluginManager.getConfig().getRateLimit().isEnabled()) && ("apk".equals(InstallActivity.getType())))
          {
            ProgressDialog2.getButtonContainer(ProgressDialog2.this).setVisibility(8);
            ProgressDialog2.getRootLayout(ProgressDialog2.this).setVisibility(0);
          }
          // -1 is DialogInterface.BUTTON_POSITIVE, so the listener sees an ordinary
          // positive-button click.
          listener.onClick(ProgressDialog2.this, -1);
        }
        // This is the negation of the condition above: the dialog closes in every case except an
        // enabled limit on an apk install, where it stays open to show progress.
        if ((!PluginManager.getConfig().getRateLimit().isEnabled()) || (!"apk".equals(InstallActivity.getType()))) {
          ProgressDialog2.this.dismiss();
        }
      }
    });
    return this;
  }
  
  /**
   * Unlike the other setters, this one returns nothing, so it cannot take part in a chain.
   */
  public void setTitle(@NonNull CharSequence text)
  {
    titleView.setVisibility(0);
    titleView.setText(text);
  }
}
