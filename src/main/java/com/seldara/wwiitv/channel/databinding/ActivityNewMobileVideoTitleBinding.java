/*
 * Declares typed handles for the video title screen's child views and the factory that inflates
 * that layout. The constructor receives every child view already resolved by a subclass and stores
 * each in a public final field, so callers reach views without their own lookups. Both inflate
 * overloads end in ViewDataBinding.inflateInternal with R.layout.activity_new_mobile_video_title
 * and the default binding component.
 */
package com.seldara.wwiitv.channel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seldara.wwiitv.channel.R;

public abstract class ActivityNewMobileVideoTitleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout castLayout;

  @NonNull
  public final LinearLayout directorLayout;

  @NonNull
  public final LinearLayout genreLayout;

  @NonNull
  public final ImageView likeButton;

  @NonNull
  public final ProgressBar movieDetailProgressbar;

  @NonNull
  public final Button playBtn;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final Button svodBtn;

  @NonNull
  public final Button trailerBtn;

  @NonNull
  public final Button tvodBtn;

  @NonNull
  public final TextView videoCast;

  @NonNull
  public final TextView videoDescription;

  @NonNull
  public final LinearLayout videoDetailLayout;

  @NonNull
  public final TextView videoDirector;

  @NonNull
  public final TextView videoGenre;

  @NonNull
  public final ImageView videoImage;

  @NonNull
  public final TextView videoMetaData;

  @NonNull
  public final ProgressBar videoProgressBar;

  @NonNull
  public final TextView videoTitle;

  @NonNull
  public final TextView videoWriter;

  @NonNull
  public final LinearLayout writerLayout;

  /**
   * Subclasses resolve the 22 views and must pass them in exactly this parameter order; several
   * parameters share a type, so swapping two of the same type would compile yet bind the wrong
   * view.
   */
  protected ActivityNewMobileVideoTitleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backButton, LinearLayout castLayout,
      LinearLayout directorLayout, LinearLayout genreLayout, ImageView likeButton,
      ProgressBar movieDetailProgressbar, Button playBtn, ImageView shareButton, Button svodBtn,
      Button trailerBtn, Button tvodBtn, TextView videoCast, TextView videoDescription,
      LinearLayout videoDetailLayout, TextView videoDirector, TextView videoGenre,
      ImageView videoImage, TextView videoMetaData, ProgressBar videoProgressBar,
      TextView videoTitle, TextView videoWriter, LinearLayout writerLayout) {
    // Java requires the superclass call first; it records the root and local field count before
    // the view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.castLayout = castLayout;
    this.directorLayout = directorLayout;
    this.genreLayout = genreLayout;
    this.likeButton = likeButton;
    this.movieDetailProgressbar = movieDetailProgressbar;
    this.playBtn = playBtn;
    this.shareButton = shareButton;
    this.svodBtn = svodBtn;
    this.trailerBtn = trailerBtn;
    this.tvodBtn = tvodBtn;
    this.videoCast = videoCast;
    this.videoDescription = videoDescription;
    this.videoDetailLayout = videoDetailLayout;
    this.videoDirector = videoDirector;
    this.videoGenre = videoGenre;
    this.videoImage = videoImage;
    this.videoMetaData = videoMetaData;
    this.videoProgressBar = videoProgressBar;
    this.videoTitle = videoTitle;
    this.videoWriter = videoWriter;
    this.writerLayout = writerLayout;
  }

  /**
   * Inflates the layout under root; with attachToRoot false, root only supplies layout parameters
   * and the new view is not added to it. The component is whatever DataBindingUtil currently holds
   * as its default, which may be null.
   */
  @NonNull
  public static ActivityNewMobileVideoTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityNewMobileVideoTitleBinding>inflateInternal(inflater,
        R.layout.activity_new_mobile_video_title, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  /**
   * Shorthand for a detached inflation with no parent, so the caller decides where the returned
   * root view goes.
   */
  @NonNull
  public static ActivityNewMobileVideoTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
