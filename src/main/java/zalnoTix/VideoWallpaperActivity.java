/*
 * Plays, on a loop, the preview video of an AccountPrefs.AiCreateSwitch passed in the launch
 * intent, using an ExoPlayer shown in a PlayerView. onCreate binds views first; readExtras then
 * loads the item, and loadVideo creates the player once before playUrl prepares the source.
 * playUrl shows a Lottie loading animation until the player reports ready or an error. On an
 * error, a tappable layout appears that retries the same URL. The static muted flag is shared by
 * every instance and drives both the toolbar icon and the player volume. Lifecycle callbacks pause
 * and resume playback at points chosen by SDK level.
 */
package zalnoTix;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.Serializable;

import app.ui.activity.BaseToolbarActivity;
import app.aiconfig.AccountPrefs;
import app.util.core.ext.AppContext;
import kotlin.Unit;

public final class VideoWallpaperActivity extends BaseToolbarActivity {

   // when true the player plays at volume 0.6, otherwise it is silent
   public static boolean muted = true;
   public static final VideoWallpaperActivity.Companion Companion = new VideoWallpaperActivity.Companion();
   /**
    * Bound in initViews; later methods dereference it without a null check, so initViews must run
    * first.
    */
   public PlayerView videoView;
   public LoopingLottieView loadingView;
   public View errorLayout;
   /**
    * Null when the intent carried no matching extra; the playback paths check it first.
    */
   public AccountPrefs.AiCreateSwitch switchItem;
   /**
    * Listener attached by the latest playUrl call, kept so the next call can detach it and
    * listeners don't stack on the player.
    */
   private Player.EventListener playerListener;

   /**
    * Tolerates a missing loading view. It stops the endless animation started by showLoading and
    * hides the view (8 is View.GONE).
    */
   public final void hideLoading() {
      LottieAnimationView lottieView = this.loadingView;
      if(lottieView != null) {
         lottieView.cancelAnimation();
      }

      ImageView imageView = this.loadingView;
      if(imageView != null) {
         imageView.setVisibility(8);
      }

   }

   /**
    * Must run before readExtras, because loadVideo and playUrl use videoView.
    */
   public final void initViews() {
      this.videoView = (PlayerView)this.findViewById(2131363843);
      this.loadingView = (LoopingLottieView)this.findViewById(2131363061);
      this.errorLayout = this.findViewById(2131362184);
      TextView errorTextView = (TextView)this.findViewById(2131362185);
      View layout = this.errorLayout;

      // tapping the error layout retries playback
      AppContext.throttleClick(layout, 0L, view -> {
         // Hides the error first so it stays hidden unless the new attempt fails again, in which
         // case onPlayerError shows it.
         this.errorLayout.setVisibility(8);
         AccountPrefs.AiCreateSwitch item = this.switchItem;
         if(item != null) {
            String url = item.getPreview().getUrl();
            if(url != null) {
               this.playUrl(url);
            }
         }

         return Unit.INSTANCE;
      }, 1, null);
   }

   /**
    * Returns early only when both the preview URL and the video path are empty. The player is
    * built on the first call and reused afterwards because of the getPlayer null check.
    */
   public final void loadVideo() {
      AccountPrefs.AiCreateSwitch item = this.switchItem;
      if(item != null) {
         CharSequence url = item.getPreview().getUrl();
         if((url == null || url.length() == 0) && item.getPreview().getVideoPath().length() == 0) {
            return;
         }

         if(this.videoView.getPlayer() == null) {
            SimpleExoPlayer player = (new SimpleExoPlayer.Builder(this)).build();
            this.videoView.setPlayer(player);
            this.videoView.setUseController(false);
            player.setPlayWhenReady(true);
            // Repeat mode 1 is Player.REPEAT_MODE_ONE, which loops the single video endlessly.
            player.setRepeatMode(1);
            // If findMenuItem returns null, the player keeps its default volume until
            // onMenuItemClick runs updateVolume.
            MenuItem volumeItem = this.findMenuItem(2131363874);
            if(volumeItem != null) {
               this.updateVolume(volumeItem);
            }
         }

         String videoUrl = item.getPreview().getUrl();
         if(videoUrl != null) {
            this.playUrl(videoUrl);
         }
      }

   }

   /**
    * Does nothing when videoView holds no ExoPlayer, so loadVideo must have created one. Each call
    * builds a new progressive media source from the URL, with a user agent derived from the
    * package name.
    */
   public final void playUrl(String url) {
      Uri uri = Uri.parse(url);
      DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, this.getPackageName()));
      MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(uri));
      Player player = this.videoView.getPlayer();
      ExoPlayer exoPlayer;
      if(player instanceof ExoPlayer) {
         exoPlayer = (ExoPlayer)player;
      } else {
         exoPlayer = null;
      }

      if(exoPlayer != null) {
         this.showLoading();
         // Loading is shown before prepare so the animation covers the whole buffering period.
         exoPlayer.prepare(mediaSource);
         if(this.playerListener != null) {
            exoPlayer.removeListener(this.playerListener);
         }
         this.playerListener = new Player.EventListener() {
            @Override
            public void onPlayerError(ExoPlaybackException exoPlaybackException) {
               // The error layout's click handler, set in initViews, replays the same URL.
               errorLayout.setVisibility(0);
               hideLoading();
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
               // State 3 is Player.STATE_READY; reaching it reveals the video and ends the loading
               // animation. Other states leave the UI unchanged.
               if(playbackState == 3) {
                  videoView.setVisibility(0);
                  hideLoading();
               }

            }
         };
         exoPlayer.addListener(this.playerListener);
      }
   }

   public final void readExtras() {
      Intent intent = this.getIntent();
      // A missing extra or one of another type leaves switchItem null, and loadVideo then does
      // nothing.
      Serializable extra = intent.getSerializableExtra("extra_data");
      this.switchItem = extra instanceof AccountPrefs.AiCreateSwitch
              ? (AccountPrefs.AiCreateSwitch)extra
              : null;
      this.loadVideo();
   }

   /**
    * Repeat count -1 loops the animation until hideLoading cancels it. The assets are set again on
    * every call, so repeated calls reload the same animation.
    */
   public final void showLoading() {
      LoopingLottieView lottieView = this.loadingView;
      if(lottieView != null) {
         lottieView.setVisibility(0);
         lottieView.setRepeatCount(-1);
         lottieView.setRepeatMode(1);
         lottieView.setImageAssetsFolder("lottie/guide_picture_loading/images");
         lottieView.setAnimation("lottie/guide_picture_loading/data.json");
         lottieView.playAnimation();
      }

   }

   /**
    * Reads the static muted flag rather than instance state, so any instance that calls this picks
    * the same icon and level. Example: with muted true the player gets 0.6; after a toggle sets it
    * false, the same call sets 0.0. A player that is not a SimpleExoPlayer keeps its volume.
    */
   public final void updateVolume(MenuItem item) {
      item.setIcon(muted?2131231512:2131231513);
      SimpleExoPlayer exoPlayer = null;
      Player player = this.videoView.getPlayer();
      if(player instanceof SimpleExoPlayer) {
         exoPlayer = (SimpleExoPlayer)player;
      }

      if(exoPlayer != null) {
         float volume;
         if(muted) {
            volume = 0.6F;
         } else {
            volume = 0.0F;
         }

         exoPlayer.setVolume(volume);
      }

   }

   @Override
   public int getLayoutId() {
      return 2131558441;
   }

   @Override
   public int getMenuRes() {
      return 2131623940;
   }

   @Override
   public int getNavigationIconRes() {
      return 2131231483;
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.initViews();
      this.readExtras();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Releases the player created in loadVideo. videoView is already bound, because initViews
      // runs in onCreate.
      Player player = this.videoView.getPlayer();
      if(player != null) {
         player.release();
      }

   }

   @Override
   public void onPause() {
      super.onPause();
      // At SDK 23 and below, playback pauses in onPause and resumes in onResume. Above 23 the same
      // work happens in onStop and onStart, so only one pair acts on any device.
      if(Util.SDK_INT <= 23) {
         this.videoView.onPause();
         Player player = this.videoView.getPlayer();
         SimpleExoPlayer exoPlayer;
         if(player instanceof SimpleExoPlayer) {
            exoPlayer = (SimpleExoPlayer)player;
         } else {
            exoPlayer = null;
         }

         if(exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
         }
      }

   }

   @Override
   public void onResume() {
      super.onResume();
      if(Util.SDK_INT <= 23) {
         this.videoView.onResume();
         Player player = this.videoView.getPlayer();
         SimpleExoPlayer exoPlayer;
         if(player instanceof SimpleExoPlayer) {
            exoPlayer = (SimpleExoPlayer)player;
         } else {
            exoPlayer = null;
         }

         if(exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);
         }
      }

   }

   @Override
   public void onStart() {
      super.onStart();
      if(Util.SDK_INT > 23) {
         // Above SDK 23 an activity can be visible without being resumed, as in multi-window, so
         // playback starts here rather than in onResume.
         this.videoView.onResume();
         Player player = this.videoView.getPlayer();
         SimpleExoPlayer exoPlayer;
         if(player instanceof SimpleExoPlayer) {
            exoPlayer = (SimpleExoPlayer)player;
         } else {
            exoPlayer = null;
         }

         if(exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);
         }
      }

   }

   @Override
   public void onStop() {
      super.onStop();
      if(Util.SDK_INT > 23) {
         this.videoView.onPause();
         Player player = this.videoView.getPlayer();
         SimpleExoPlayer exoPlayer;
         if(player instanceof SimpleExoPlayer) {
            exoPlayer = (SimpleExoPlayer)player;
         } else {
            exoPlayer = null;
         }

         if(exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
         }
      }

   }

   @Override
   public boolean onMenuItemClick(MenuItem item) {
      if(item.getItemId() == 2131363874) {
         // Flips the shared static flag. Its value outlives this activity, so the next instance
         // picks it up through the updateVolume call in loadVideo.
         muted = !muted;
         this.updateVolume(item);
         return true;
      } else {
         return false;
      }
   }

   public static final class Companion {
      public Companion() {
      }

      /**
       * Stores the item under "extra_data", the key readExtras reads. The explicit cast throws
       * ClassCastException if the item's class is not Serializable.
       */
      public final void startActivity(Context context, AccountPrefs.AiCreateSwitch switchItem) {
         Intent intent = new Intent(context, VideoWallpaperActivity.class);
         intent.putExtra("extra_data", (Serializable)switchItem);
         context.startActivity(intent);
      }
   }
}
