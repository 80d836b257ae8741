/*
 * Abstract binding for activity_mobile_subscription that exposes no view fields, only the inflate
 * factories. These hand inflation and binding creation to ViewDataBinding.inflateInternal.
 */
package com.seldara.wwiitv.channel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seldara.wwiitv.channel.R;

public abstract class ActivityMobileSubscriptionBinding extends ViewDataBinding {
  protected ActivityMobileSubscriptionBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityMobileSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which is null unless set, and returns the
    // binding the library builds for this layout, cast to this class.
    return ViewDataBinding.<ActivityMobileSubscriptionBinding>inflateInternal(inflater,
        R.layout.activity_mobile_subscription, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMobileSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
