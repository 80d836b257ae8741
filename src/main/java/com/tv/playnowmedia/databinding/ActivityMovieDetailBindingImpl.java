/*
 * Binds an inflated activity_movie_detail root. It finds each of the twenty-six views by an id
 * named like its field and passes them to the base constructor in its alphabetical order, with a
 * local field count of 0.
 */
package com.tv.playnowmedia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.tv.playnowmedia.R;

public class ActivityMovieDetailBindingImpl extends ActivityMovieDetailBinding {
  public ActivityMovieDetailBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Each findViewById result is cast to the matching parameter's class, so an id whose view has
    // another class throws ClassCastException here. An absent id passes null into a @NonNull
    // field.
    super(bindingComponent, root, 0,
        root.findViewById(R.id.addremoveBtn),
        root.findViewById(R.id.avodBtn),
        root.findViewById(R.id.backgroundImage),
        root.findViewById(R.id.movieCastData),
        root.findViewById(R.id.movieDetailProgressbar),
        root.findViewById(R.id.movieDirectorData),
        root.findViewById(R.id.movieGenresData),
        root.findViewById(R.id.movieMetaData),
        root.findViewById(R.id.movieWriterData),
        root.findViewById(R.id.playBtn),
        root.findViewById(R.id.resumeBtn),
        root.findViewById(R.id.sdkMonView),
        root.findViewById(R.id.svodBtn),
        root.findViewById(R.id.trailerBtn),
        root.findViewById(R.id.trailerPlayback),
        root.findViewById(R.id.tvDescription),
        root.findViewById(R.id.tvTitle),
        root.findViewById(R.id.tvodBtn),
        root.findViewById(R.id.txtAddremove),
        root.findViewById(R.id.txtAvod),
        root.findViewById(R.id.txtPlay),
        root.findViewById(R.id.txtResume),
        root.findViewById(R.id.txtSvod),
        root.findViewById(R.id.txtTrailer),
        root.findViewById(R.id.txtTvod),
        root.findViewById(R.id.videoProgressBar));
  }
}
