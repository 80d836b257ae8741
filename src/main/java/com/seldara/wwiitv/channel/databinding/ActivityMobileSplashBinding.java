/*
 * Abstract binding for activity_mobile_splash with a single progress-bar reference; inflate
 * delegates inflation and binding creation to ViewDataBinding.inflateInternal, using the default
 * binding component.
 */
package com.seldara.wwiitv.channel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seldara.wwiitv.channel.R;

public abstract class ActivityMobileSplashBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar splashProgressBar;

  protected ActivityMobileSplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar splashProgressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.splashProgressBar = splashProgressBar;
  }

  @NonNull
  public static ActivityMobileSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The generic type argument makes the library result come back as this class, so a layout
    // mapped to a different binding class fails at the cast.
    return ViewDataBinding.<ActivityMobileSplashBinding>inflateInternal(inflater,
        R.layout.activity_mobile_splash, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMobileSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root has no parent, so layout attributes on the XML root are not applied until
    // the caller attaches it.
    return inflate(inflater, null, false);
  }
}
