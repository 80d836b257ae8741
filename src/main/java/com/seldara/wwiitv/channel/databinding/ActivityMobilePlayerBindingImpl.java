/*
 * Concrete player binding. Its constructor finds the progress bar and the VideoView by id in root
 * and passes them in the parent's parameter order, with no tracked observables.
 */
package com.seldara.wwiitv.channel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.seldara.wwiitv.channel.R;

public class ActivityMobilePlayerBindingImpl extends ActivityMobilePlayerBinding {
  public ActivityMobilePlayerBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    super(bindingComponent, root, 0,
        root.findViewById(R.id.playerProgressBar),
        root.findViewById(R.id.videoView));
  }
}
