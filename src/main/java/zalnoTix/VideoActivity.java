/*
 * Plays one video with ExoPlayer. Companion.start passes a Video parcelable under the key "Video",
 * and onBindingCreated builds a player for its URI, starts playback and attaches the player to the
 * binding's playerView. The lifecycle overrides forward resume and pause to that view: at start
 * and stop on API levels above 23, and at resume and pause on 23 and below. onDestroy stops and
 * releases the player, so the player built at creation is freed along with the activity.
 */
package zalnoTix;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import ui.base.BaseBindingActivity;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import wallpaper.app.databinding.CacheRecord;
import app.media.gallery.Video;

/**
 * Use VideoActivity to play the video.
 */
public final class VideoActivity extends BaseBindingActivity<CacheRecord> {

    /**
     * Emits an intent to start VideoActivity in given [context].
     */
    public static final Companion Companion = new Companion(null);

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // The player view sees each key event first, so its playback controls can consume it, and
        // only keys it does not handle fall through to normal activity dispatch.
        boolean dispatchKeyEvent = getBinding().playerView.dispatchKeyEvent(event);
        return dispatchKeyEvent || super.dispatchKeyEvent(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // getPlayer may return null when no player is attached, hence the check. Calling stop and
        // then release frees the player's resources, and clearing the view's player afterwards
        // leaves the view holding no released instance.
        Player player = getBinding().playerView.getPlayer();
        if (player != null) {
            player.stop();
            player.release();
        }
        getBinding().playerView.setPlayer(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT <= 23) {
            getBinding().playerView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On API levels above 23 the view was already resumed in onStart, so here it is resumed
        // again only when no player is attached yet.
        if (Build.VERSION.SDK_INT <= 23 || getBinding().playerView.getPlayer() == null) {
            getBinding().playerView.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (Build.VERSION.SDK_INT > 23) {
            getBinding().playerView.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Build.VERSION.SDK_INT > 23) {
            getBinding().playerView.onPause();
        }
    }

    @Override
    public void onBindingCreated(CacheRecord binding, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        Video parcelableExtra = getIntent().getParcelableExtra("Video");
        Intrinsics.checkNotNull(parcelableExtra);
        StyledPlayerView styledPlayerView = binding.playerView;
        styledPlayerView.requestFocus();
        SimpleExoPlayer build = new SimpleExoPlayer.Builder(this).build();
        MediaItem fromUri = MediaItem.fromUri(parcelableExtra.getUri());
        build.setMediaItem(fromUri);
        // prepare must follow setMediaItem so that the player loads that item, and play starts
        // playback once it is ready, even though the player is only attached to the view on the
        // last line.
        build.prepare();
        build.play();
        Unit unit = Unit.INSTANCE;
        styledPlayerView.setPlayer(build);
    }

    @Override
    public CacheRecord inflateBinding(LayoutInflater inflater) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        CacheRecord cacheRecord = CacheRecord.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(cacheRecord, "inflate(inflater)");
        return cacheRecord;
    }

    /**
     * Emits an intent to start VideoActivity in given [context].
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void start(Context context, Video video) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(video, "video");
            Intent intent = new Intent(context, VideoActivity.class);
            intent.putExtra("Video", video);
            context.startActivity(intent);
        }
    }
}
