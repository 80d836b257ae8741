/*
 * Concrete binding over the supplied root view that resolves no child views and passes zero local
 * fields.
 */
package com.tv.playnowmedia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class SeasonListCardBindingImpl extends SeasonListCardBinding {
  public SeasonListCardBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    super(bindingComponent, root, 0);
  }
}
