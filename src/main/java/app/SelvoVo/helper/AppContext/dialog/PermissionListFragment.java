/*
 * Shows a dialog listing permission items with each one's current grant state and drives
 * requesting them. setData supplies the activity, items and source, which are read from onAttach
 * onward. onAttach reports an event, registers for permission events and starts a 24-hour freeze
 * in shared preferences if none is active. onViewCreated builds one row per item, hides the
 * header, list and buttons, then fades them back in. Tapping a row requests that item's
 * permissions. The done button either hands off to the DismissListener once every required item is
 * granted, or requests all items. Grant callbacks and type-1 permission events rebind the rows and
 * recompute allGranted.
 */
package app.SelvoVo.helper.AppContext.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.SelvoVo.common.anim.AnimationListenerAdapter;
import app.core.common.app.PermissionEventBus;
import app.SelvoVo.common.app.PermissionIcons;
import app.SelvoVo.common.base.CacheCleaner;
import app.camera.net.prefs.SpUtils;
import app.core.stats.event.EventReporter;
import app.util3.ClickGuard;
import app.util3.ToastUtils2;

import core.app.permission.PermissionCallback;
import app.permission.PermissionRequester;
import app.permission.PermissionState;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener for both the rows and the done button, and as a
 * PermissionEventBus listener registered in onAttach and unregistered in onDetach.
 */
public class PermissionListFragment extends CacheCleaner
                                       implements View.OnClickListener, PermissionEventBus.PermissionEventBusListener {
    public TextView tvTitle;
    public TextView tvTitleSub;
    public LinearLayout permissionListLayout;
    public TextView doneButton;
    public TextView exitButton;

    /**
     * True when no required item lacks its grant; it is recomputed only by refreshButtons and
     * decides what the done button does in onClick.
     */
    public boolean allGranted = false;
    public DismissListener dismissListener;
    public View.OnClickListener clickListener;
    public View.OnClickListener exitClickListener;
    public View permissionHintView;
    public List<PermissionItem> permissionItems;
    public Activity activity;
    public String source;

    /**
     * Maps each item to its inflated row so rows can be rebound in place. Items that are equal
     * under the map's key comparison share one entry, although setupViews still adds a row for
     * each.
     */
    public Map<PermissionItem, View> itemViews;

    /**
     * Tag put on every hint line that showHint adds, so the next call can find and remove them
     * before adding new ones.
     */
    private static final String HINT_TAG = "permission_hint_line";

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.permission_list_dialog;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Reports with the current source value, so setData must have run before the fragment
        // attaches.
        EventReporter.report("access_permission", source);
        PermissionEventBus.register(this);
        // The freeze is written only when none is active; a dialog shown again within 24 hours
        // keeps the earlier expiry rather than extending it.
        if (!isFrozen()) {
            freeze();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        hideViews();
        // onAttach has already set a freeze if none was active, so on a normal first show this
        // check passes and the entry animation runs.
        if (isFrozen()) {
            refreshAndAnimate(null);
        }
    }

    public final void showHint() {
        // Looks these views up through the host activity rather than the fragment's own view. The
        // hint view found here is the one that playEntryAnimation later hides.
        permissionHintView = activity().findViewById(R.id.fl_permission_hint);
        TextView tv_hint2 = activity().findViewById(R.id.tv_hint2);
        LinearLayout tip = activity().findViewById(R.id.tip);
        permissionHintView.setVisibility(View.VISIBLE);
        tv_hint2.setText(R.string.welcome_use);
        // Walks backwards so removing a child does not shift the indices still to be visited.
        for (int i = tip.getChildCount() - 1; i >= 0; i--) {
            if (HINT_TAG.equals(tip.getChildAt(i).getTag())) {
                tip.removeViewAt(i);
            }
        }
        if (null != permissionItems) {
            for (PermissionItem permissionItem : permissionItems) {
                // Adds one line per ungranted item. Only the camera and storage titles get text;
                // any other ungranted item still adds an empty, tagged line.
                if (!isGranted( permissionItem)) {
                    TextView textView = new TextView(tip.getContext());
                    textView.setTextColor(Color.parseColor("#b2131313"));
                    textView.setTextSize(14);
                    // Top padding of 8dp, converted through the stored activity, separates
                    // consecutive hint lines.
                    textView.setPadding(0, app.util3.ToastUtils.dp2px(activity, 8),0,0);
                    if (permissionItem.titleRes == R.string.permission_camera_title)
                        textView.setText(R.string.welcome_use_camera_permission);
                    else if (permissionItem.titleRes == R.string.permission_storage_title)
                        textView.setText(R.string.welcome_use_storage_permission);
                    textView.setTag(HINT_TAG);
                    tip.addView(textView);
                }
            }
        }
    }

    public final boolean isFrozen() {
        // With no stored value the default is -1, and the current time is never below -1, so the
        // fragment counts as not frozen.
        long nextReqTime = SpUtils.getLong("req_permission_freeze", getContext(), "next_available_time", -1L);
        return System.currentTimeMillis() < nextReqTime;
    }

    // Blocks the automatic permission request for the next 24 hours.
    public final void freeze() {
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, which fits in an int, so the product does not
        // overflow before being added to the long.
        long nextReqTime = System.currentTimeMillis() + 24 * 60 * 60 * 1000;
        SpUtils.putLong("req_permission_freeze", getContext(), "next_available_time", nextReqTime);
    }

    public final void setupViews() {
        tvTitle = activity().findViewById(R.id.tv_title);
        tvTitleSub = activity().findViewById(R.id.tv_title_sub);
        permissionListLayout = activity().findViewById(R.id.layout_permission_list);
        doneButton = activity().findViewById(R.id.tv_done_btn);
        exitButton = activity().findViewById(R.id.tv_exit_btn);
        LinearLayout rootView = activity().findViewById(R.id.rootView);;
        // Clears rows from any earlier call, so calling this again rebuilds the list rather than
        // appending to it.
        permissionListLayout.removeAllViews();
        itemViews = new HashMap<>();
        if (null != permissionItems) {
            for (PermissionItem permissionItem : permissionItems) {
                // Inflates with no parent; the row gets its layout params when
                // permissionListLayout adds it.
                View itemView = getLayoutInflater().inflate(R.layout.permission_list_item, null);
                itemViews.put(permissionItem, itemView);
                bindItemView(permissionItem, itemView);
                permissionListLayout.addView(itemView);
            }
        }
        // Must run after the rows are built and the button views are found, because it reads
        // permissionItems and sets the buttons' text and listeners.
        refreshButtons();
        showHint();
    }

    public final void bindItemView(PermissionItem permissionItem, View itemView) {
        FrameLayout iconContainer = itemView.findViewById(R.id.fl_icon_container);
        ImageView icon = itemView.findViewById(R.id.iv_icon);
        ImageView iconStatus = itemView.findViewById(R.id.iv_icon_status);
        TextView title = itemView.findViewById(R.id.tv_title);
        TextView titleSub = itemView.findViewById(R.id.tv_title_sub);
        View permissionItemView = itemView.findViewById(R.id.permission_item_view);
        // Asks for the grant state of the item's whole permission array; only the GRANTED state
        // selects the granted styling, and every other state falls to the else branch.
        PermissionState permissionState = PermissionRequester.create(getContext()).checkPermissions(permissionItem.permissions);
        title.setText(permissionItem.titleRes);
        titleSub.setText(permissionItem.descRes);
        if (PermissionState.GRANTED == permissionState) {
            icon.setImageResource(permissionItem.selectedIconRes);
            iconStatus.setImageResource(R.drawable.ic_permission_selected);
            iconContainer.setBackgroundResource(R.drawable.permission_authority_icon_bg);
            title.setTextColor(permissionItem.selectedTitleColor);
            titleSub.setTextColor(permissionItem.selectedSubColor);
            // Assumes the row background is a GradientDrawable and recolours it in place with the
            // item's selected background colour.
            GradientDrawable drawable = (GradientDrawable) permissionItemView.getBackground();
            drawable.setColor(permissionItem.selectedBgColor);
        } else {
            // Ungranted icons are built by tinting the item's base icon with unselectedColor,
            // instead of using a separate resource as the granted branch does.
            icon.setImageBitmap(PermissionIcons.createIcon(itemView.getContext(), permissionItem.iconRes, permissionItem.unselectedColor));
            iconContainer.setBackgroundResource(R.drawable.permission_icon_bg);
            iconStatus.setImageResource(R.drawable.ic_permission_un_selected);
            title.setTextColor(permissionItem.unselectedColor);
            titleSub.setTextColor(permissionItem.unselectedSubColor);
            GradientDrawable drawable = (GradientDrawable) permissionItemView.getBackground();
            drawable.setColor(permissionItem.unselectedBgColor);
        }
        // The tag lets onClick recover which item a tapped row belongs to.
        itemView.setTag(permissionItem);
        itemView.setOnClickListener(this);
    }

    public final void refreshAndAnimate(String[] denied) {
        // Rebinds only the rows already recorded in itemViews, so setupViews must have run first.
        for (Map.Entry<PermissionItem, View> entrySet : itemViews.entrySet()) {
            bindItemView(entrySet.getKey(), entrySet.getValue());
        }
        refreshButtons();
        // Fades in the views that hideViews made INVISIBLE.
        playEntryAnimation();
    }

    public final void hideViews() {
        tvTitle.setVisibility(View.INVISIBLE);
        tvTitleSub.setVisibility(View.INVISIBLE);
        permissionListLayout.setVisibility(View.INVISIBLE);
        doneButton.setVisibility(View.INVISIBLE);
        exitButton.setVisibility(View.INVISIBLE);
    }

    public final void playEntryAnimation() {
        // Hides the hint view that showHint looked up, so showHint must have run before this.
        permissionHintView.setVisibility(View.GONE);
        AlphaAnimation titleAnim = new AlphaAnimation(0.0F, 1.0F);
        titleAnim.setDuration(300L);
        // Each listener makes its view visible when its animation starts, because hideViews left
        // it INVISIBLE and the fade alone would not show it.
        titleAnim.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                tvTitle.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        tvTitle.clearAnimation();
        tvTitle.startAnimation(titleAnim);
        AlphaAnimation titleSubAnim = new AlphaAnimation(0.0F, 1.0F);
        // Start offsets of 0, 150, 300 and 450 ms with a 300 ms duration stagger title, subtitle,
        // list and buttons; the buttons finish at 450 + 300 = 750 ms.
        titleSubAnim.setStartOffset(150L);
        titleSubAnim.setDuration(300L);
        titleSubAnim.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                tvTitleSub.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        tvTitleSub.clearAnimation();
        tvTitleSub.startAnimation(titleSubAnim);
        AlphaAnimation listAnim = new AlphaAnimation(0.0F, 1.0F);
        listAnim.setStartOffset(300L);
        listAnim.setDuration(300L);
        listAnim.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                permissionListLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        permissionListLayout.clearAnimation();
        permissionListLayout.startAnimation(listAnim);
        AlphaAnimation buttonsAnim = new AlphaAnimation(0.0F, 1.0F);
        buttonsAnim.setStartOffset(450L);
        buttonsAnim.setDuration(300L);
        buttonsAnim.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                doneButton.setVisibility(View.VISIBLE);
                exitButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The tip toast appears only after the last fade, the buttons', has ended.
                ToastUtils2.show(getContext(), R.string.permission_dialog_tip);
            }
        });
        doneButton.clearAnimation();
        // Only doneButton runs the animation; exitButton is made visible by the same start
        // callback and is not faded.
        doneButton.startAnimation(buttonsAnim);
    }

    public final void refreshButtons() {
        // Starts true and is cleared by any required item that is not granted. Items not marked
        // required never affect it, and a null or empty list leaves it true.
        allGranted = true;
        if (null != permissionItems) {
            for (PermissionItem permissionItem : permissionItems) {
                PermissionState permissionState = PermissionRequester.create(getContext()).checkPermissions(permissionItem.permissions);
                if (permissionItem.required && PermissionState.GRANTED != permissionState) {
                    allGranted = false;
                }
            }
        }
        doneButton.setOnClickListener(this);
        // Uses whatever exit listener was set through setExitClickListener; if none was set,
        // exitButton gets a null listener.
        exitButton.setOnClickListener(exitClickListener);
        doneButton.setBackgroundResource(R.drawable.rectangle_ff27cd_gradient_26dp);
        if (allGranted) {
            doneButton.setText(R.string.start_at_once);
        } else {
            doneButton.setText(R.string.start_at_once);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Forwards the real dialog. The done-button path in onClick calls the same listener with
        // null instead, so implementations must accept a null dialog.
        if (null != dismissListener) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        PermissionEventBus.unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the stored click listener once the view is gone.
        if (null != clickListener) {
            clickListener = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Ignores taps that come too soon after an earlier accepted one, using a 2000 ms window.
        if (!ClickGuard.canClick(2000L)) {
            return;
        }
        // Any view whose id is not the row id is treated as the done button, since only rows and
        // doneButton use this fragment as their listener.
        if (R.id.permission_item_view == v.getId()) {
            PermissionItem permissionItem = (PermissionItem) v.getTag();
            core.app.permission.PermissionRequester.request(source, activity, permissionItem, new PermissionCallback() {
                @Override
                public void onGranted(String[] granted) {
                    // Rebinds the tapped row in place and recomputes the buttons; a denial changes
                    // nothing on screen.
                    bindItemView(permissionItem, v);
                    refreshButtons();
                }

                @Override
                public void onDenied(String[] denied) {

                }
            });
            // Only the first permission in the item's array decides which analytics event is
            // reported.
            trackPermissionClick(permissionItem.permissions[0]);
        } else {
            if (allGranted) {
                EventReporter.report("access_permission_done", source);
                if (null != dismissListener) {
                    dismissListener.onDismiss(null);
                }
            } else {
                EventReporter.report("access_permission_start", source);
                requestPermissions(false);
            }
        }
    }

    public final void trackPermissionClick(String permission) {
        // Permissions not listed here report nothing; the read and write storage permissions share
        // one event, as do coarse and fine location.
        switch (permission) {
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                EventReporter.report("permission_storage_btn", source);
                break;
            case Manifest.permission.READ_PHONE_STATE:
                EventReporter.report("permission_state_btn", source);
                break;
            case Manifest.permission.ACCESS_COARSE_LOCATION:
            case Manifest.permission.ACCESS_FINE_LOCATION:
                EventReporter.report("permission_location_btn", source);
                break;
            case Manifest.permission.CAMERA:
                EventReporter.report("permission_camera_btn", source);
                break;
        }
    }

    public final void requestPermissions(boolean isPermanentDenied) {
        if (null == permissionItems) return;
        // The lambda opens the vendor settings screen with request code 1100 unless
        // isPermanentDenied is true; onClick always passes false.
        core.app.permission.PermissionRequester.requestAll(source, activity, permissionItems, context -> {
            if (!isPermanentDenied) {
                EventReporter.report("access_permission_done", "settings");
                PermissionRequester.create(context).openVendorSettings(context, 1100);
            }
        }, new PermissionCallback() {
            @Override
            public void onGranted(String[] granted) {
                onRequestFinished(granted);
            }

            @Override
            public void onDenied(String[] deniedPermissions) {
                // While not frozen, a denial redraws and re-animates the dialog. While frozen,
                // which holds for 24 hours after onAttach set the freeze, it calls the exit
                // listener with the fragment's view, so exitClickListener must be set on this
                // path.
                if (!isFrozen()) {
                    refreshAndAnimate(deniedPermissions);
                } else {
                    exitClickListener.onClick(getView());
                }
            }
        });
    }

    public final void onRequestFinished(String[] granted) {
        boolean finished = true;
        // Walks the built rows rather than permissionItems, so it needs setupViews to have run.
        // Each row is rebound whether or not its item is required.
        for (Map.Entry<PermissionItem, View> entrySet: itemViews.entrySet()) {
            PermissionItem item = entrySet.getKey();
            if (item.required) {
                PermissionState permissionState = PermissionRequester.create(getContext()).checkPermissions(item.permissions);
                if (PermissionState.GRANTED != permissionState) {
                    finished = false;
                }
            }
            bindItemView(item, entrySet.getValue());
        }
        // With no required items, finished stays true and the dismiss listener is called at once.
        if (finished) {
            if (null != dismissListener) {
                dismissListener.onDismiss(null);
            }
        } else {
            // Only refreshes the buttons when something required is still missing; the rows were
            // already rebound in the loop above.
            refreshButtons();
        }
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PermissionEventBus.PermissionEvent event) {
        if (null != event) {
            switch (event.getType()) {
                // Only event type 1 is handled; it re-checks every item as a finished request
                // would, and other types are ignored.
                case 1:
                    onRequestFinished(null);
                    break;
            }
        }
    }

    public void setExitClickListener(View.OnClickListener exitClickListener) {
        this.exitClickListener = exitClickListener;
    }

    /**
     * Stores references only. It must be called before the fragment attaches, because onAttach,
     * showHint and the request methods all read these fields.
     */
    public void setData(Activity activity, List<PermissionItem> items, String source) {
        this.activity = activity;
        this.permissionItems = items;
        this.source = source;
    }

    public interface DismissListener {
        void onDismiss(DialogInterface dialog);
    }

    public final boolean isGranted(PermissionItem permissionItem) {
        Context context = getContext();
        // Returns false when the item is null or the fragment has no context, for example after
        // detaching.
        if (permissionItem != null && context != null) {
            PermissionRequester requester = PermissionRequester.create(context);
            PermissionState oldState = requester.checkPermissions(permissionItem.permissions);
            return PermissionState.GRANTED == oldState;
        } else {
            return false;
        }
    }
}
