/*
 * Concrete video player binding that finds both views by ID in the supplied root and forwards
 * them.
 */
package com.tv.playnowmedia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.tv.playnowmedia.R;

public class ActivityVideoPlayerBindingImpl extends ActivityVideoPlayerBinding {
  public ActivityVideoPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The progress bar comes first, then the video view. Swapping the IDs fails at run time with
    // ClassCastException.
    super(bindingComponent, root, 0,
        root.findViewById(R.id.playerProgressBar),
        root.findViewById(R.id.videoView));
  }
}
