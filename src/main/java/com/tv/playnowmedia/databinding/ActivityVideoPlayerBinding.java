/*
 * Abstract binding that holds the video player layout's progress bar and VideoView, which a
 * subclass fills in. It can also inflate that layout standalone with the default binding
 * component.
 */
package com.tv.playnowmedia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tv.playnowmedia.R;

public abstract class ActivityVideoPlayerBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar playerProgressBar;

  @NonNull
  public final VideoView videoView;

  /**
   * Both views are assigned once here and cannot change afterwards, since the fields are final.
   */
  protected ActivityVideoPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar playerProgressBar,
      VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playerProgressBar = playerProgressBar;
    this.videoView = videoView;
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes that depend on a parent are not applied, and
    // the caller must attach getRoot() itself.
    return ViewDataBinding.<ActivityVideoPlayerBinding>inflateInternal(inflater, R.layout.activity_video_player,
        null, false, DataBindingUtil.getDefaultComponent());
  }
}
