/*
 * Concrete binding for the video title layout that fills every view field by looking each id up
 * under the inflated root.
 */
package com.seldara.wwiitv.channel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.seldara.wwiitv.channel.R;

public class ActivityNewMobileVideoTitleBindingImpl extends ActivityNewMobileVideoTitleBinding {
  public ActivityNewMobileVideoTitleBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Each findViewById result goes into its typed parameter in the order the superclass
    // constructor declares. The lookups run once, here, so views later replaced under root are not
    // reflected in the final fields. A local field count of zero means no observable data is
    // watched.
    super(bindingComponent, root, 0,
        root.findViewById(R.id.backButton),
        root.findViewById(R.id.castLayout),
        root.findViewById(R.id.directorLayout),
        root.findViewById(R.id.genreLayout),
        root.findViewById(R.id.likeButton),
        root.findViewById(R.id.movieDetailProgressbar),
        root.findViewById(R.id.playBtn),
        root.findViewById(R.id.shareButton),
        root.findViewById(R.id.svodBtn),
        root.findViewById(R.id.trailerBtn),
        root.findViewById(R.id.tvodBtn),
        root.findViewById(R.id.videoCast),
        root.findViewById(R.id.videoDescription),
        root.findViewById(R.id.videoDetailLayout),
        root.findViewById(R.id.videoDirector),
        root.findViewById(R.id.videoGenre),
        root.findViewById(R.id.videoImage),
        root.findViewById(R.id.videoMetaData),
        root.findViewById(R.id.videoProgressBar),
        root.findViewById(R.id.videoTitle),
        root.findViewById(R.id.videoWriter),
        root.findViewById(R.id.writerLayout));
  }
}
