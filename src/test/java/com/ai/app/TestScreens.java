package com.ai.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import zalnoTix.CreateActivity;
import zalnoTix.DeepLinkRouterActivity;

/** Screens as the user reaches them, and a list's rows as laid out on a screen of a given size. */
public final class TestScreens {
    /** The create screen on a tab (voice, emoji or photo), through the app's link, after the agreement. */
    public static ActivityController<CreateActivity> openCreateTab(String type) throws Exception {
        UserAgreement.agree();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xapplink://applinks.example/create?type=" + type));
        DeepLinkRouterActivity router = Robolectric.buildActivity(DeepLinkRouterActivity.class, link).setup().get();
        ActivityController<CreateActivity> controller = Robolectric.buildActivity(CreateActivity.class,
                shadowOf(router).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return controller;
    }

    /** Whether its screen, as laid out, shows the whole view. */
    public static boolean shownWhole(View view) {
        Rect shown = new Rect();
        return view.isShown() && view.getHeight() > 0 && view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight();
    }

    public static View row(RecyclerView list, int position, int width, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, width, height);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
