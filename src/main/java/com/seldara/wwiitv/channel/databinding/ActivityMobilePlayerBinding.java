/*
 * Abstract binding for activity_mobile_player that exposes its progress bar and VideoView. It is
 * created through inflate, which hands layout inflation and binding construction to
 * ViewDataBinding.inflateInternal.
 */
package com.seldara.wwiitv.channel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seldara.wwiitv.channel.R;

public abstract class ActivityMobilePlayerBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar playerProgressBar;

  @NonNull
  public final VideoView videoView;

  /**
   * Both views are stored as given and stay fixed, since the fields are final.
   */
  protected ActivityMobilePlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar playerProgressBar, VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playerProgressBar = playerProgressBar;
    this.videoView = videoView;
  }

  @NonNull
  public static ActivityMobilePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root at once; with false, root, if
    // present, only supplies layout parameters.
    return ViewDataBinding.<ActivityMobilePlayerBinding>inflateInternal(inflater,
        R.layout.activity_mobile_player, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMobilePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
