/*
 * Holds the twenty-six views of the activity_movie_detail layout as final fields, set once by the
 * constructor from views a subclass looks up. Seven LinearLayouts named with Btn each have a
 * TextView named txt plus the same word. The fields also include one VideoView and two
 * ProgressBars. inflate creates an unattached binding for that layout.
 */
package com.tv.playnowmedia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tv.playnowmedia.R;

public abstract class ActivityMovieDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout addremoveBtn;

  @NonNull
  public final LinearLayout avodBtn;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final TextView movieCastData;

  @NonNull
  public final ProgressBar movieDetailProgressbar;

  @NonNull
  public final TextView movieDirectorData;

  @NonNull
  public final TextView movieGenresData;

  @NonNull
  public final TextView movieMetaData;

  @NonNull
  public final TextView movieWriterData;

  @NonNull
  public final LinearLayout playBtn;

  @NonNull
  public final LinearLayout resumeBtn;

  /**
   * sdkMonView is a FrameLayout here, as in ActivityLandingBinding, so code that fills it can take
   * either binding's field.
   */
  @NonNull
  public final FrameLayout sdkMonView;

  @NonNull
  public final LinearLayout svodBtn;

  @NonNull
  public final LinearLayout trailerBtn;

  /**
   * trailerPlayback is the only VideoView field. The binding stores it like the other views and
   * sets up no playback.
   */
  @NonNull
  public final VideoView trailerPlayback;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout tvodBtn;

  @NonNull
  public final TextView txtAddremove;

  @NonNull
  public final TextView txtAvod;

  @NonNull
  public final TextView txtPlay;

  @NonNull
  public final TextView txtResume;

  @NonNull
  public final TextView txtSvod;

  @NonNull
  public final TextView txtTrailer;

  @NonNull
  public final TextView txtTvod;

  @NonNull
  public final ProgressBar videoProgressBar;

  /**
   * Parameters run in alphabetical order of field name, which separates each Btn layout from its
   * txt label. The seven txt TextViews sit side by side, so a subclass that swapped txtPlay and
   * txtResume would still compile. Code that writes txtPlay would then change the resume label.
   */
  protected ActivityMovieDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout addremoveBtn,
      LinearLayout avodBtn,
      ImageView backgroundImage,
      TextView movieCastData,
      ProgressBar movieDetailProgressbar,
      TextView movieDirectorData,
      TextView movieGenresData,
      TextView movieMetaData,
      TextView movieWriterData,
      LinearLayout playBtn,
      LinearLayout resumeBtn,
      FrameLayout sdkMonView,
      LinearLayout svodBtn,
      LinearLayout trailerBtn,
      VideoView trailerPlayback,
      TextView tvDescription,
      TextView tvTitle,
      LinearLayout tvodBtn,
      TextView txtAddremove,
      TextView txtAvod,
      TextView txtPlay,
      TextView txtResume,
      TextView txtSvod,
      TextView txtTrailer,
      TextView txtTvod,
      ProgressBar videoProgressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addremoveBtn = addremoveBtn;
    this.avodBtn = avodBtn;
    this.backgroundImage = backgroundImage;
    this.movieCastData = movieCastData;
    this.movieDetailProgressbar = movieDetailProgressbar;
    this.movieDirectorData = movieDirectorData;
    this.movieGenresData = movieGenresData;
    this.movieMetaData = movieMetaData;
    this.movieWriterData = movieWriterData;
    this.playBtn = playBtn;
    this.resumeBtn = resumeBtn;
    this.sdkMonView = sdkMonView;
    this.svodBtn = svodBtn;
    this.trailerBtn = trailerBtn;
    this.trailerPlayback = trailerPlayback;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
    this.tvodBtn = tvodBtn;
    this.txtAddremove = txtAddremove;
    this.txtAvod = txtAvod;
    this.txtPlay = txtPlay;
    this.txtResume = txtResume;
    this.txtSvod = txtSvod;
    this.txtTrailer = txtTrailer;
    this.txtTvod = txtTvod;
    this.videoProgressBar = videoProgressBar;
  }

  @NonNull
  public static ActivityMovieDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates activity_movie_detail with a null parent and attachToParent false, through
    // DataBindingUtil's default component. The caller must attach the returned binding's root
    // view.
    return ViewDataBinding.<ActivityMovieDetailBinding>inflateInternal(inflater, R.layout.activity_movie_detail,
        null, false, DataBindingUtil.getDefaultComponent());
  }
}
