/*
 * Abstract binding that exposes the splash layout's single progress bar as a field and can inflate
 * that layout on its own through the default binding component.
 */
package com.tv.playnowmedia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tv.playnowmedia.R;

public abstract class ActivitySplashBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar splashProgressBar;

  /**
   * The progress bar is stored exactly as passed; a subclass supplies it after finding it in the
   * root view.
   */
  protected ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar splashProgressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.splashProgressBar = splashProgressBar;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attachToRoot false, the root comes back detached and the caller must
    // attach getRoot() itself.
    return ViewDataBinding.<ActivitySplashBinding>inflateInternal(inflater, R.layout.activity_splash,
        null, false, DataBindingUtil.getDefaultComponent());
  }
}
