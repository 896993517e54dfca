/*
 * Wraps an inflated album list item so callers reach its views through typed fields instead of
 * repeated lookups. The inflate overloads turn the layout into views and hand the root to bind.
 * bind looks up each required child by id in a fixed order and builds the binding only when every
 * lookup succeeds; otherwise it names the first absent id in an exception.
 */
package app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.camera.home.LayoutResources;
import app.camera.home.ResourceIds;

public final class AlbumListItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ImageView media;

  public AlbumListItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout content,
      @NonNull TextView duration, @NonNull ImageView media) {
    this.rootView = rootView;
    this.content = content;
    this.media = media;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the item's own root while still
    // letting parent supply layout params; the root is added by hand below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(LayoutResources.nc_camera_item_album_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumListItemBinding bind(@NonNull View rootView) {
      // id keeps the last looked-up view id so a missing view can be named in the exception.
      int id;
      missingId: {
          id = ResourceIds.content;
          FrameLayout content = rootView.findViewById(id);
          if (content == null) {
              break missingId;
          }

          id = ResourceIds.duration;
          TextView duration = rootView.findViewById(id);
          if (duration == null) {
              break missingId;
          }

          id = ResourceIds.media;
          ImageView media = rootView.findViewById(id);
          if (media == null) {
              break missingId;
          }

          // The cast requires the layout's root to be a FrameLayout; any other root type throws
          // ClassCastException here.
          return new AlbumListItemBinding((FrameLayout) rootView, content, duration, media);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
