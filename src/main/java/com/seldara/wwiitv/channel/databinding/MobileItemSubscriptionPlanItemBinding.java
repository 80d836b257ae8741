/*
 * Holds a subscription plan row's four text views (description, free trial, price and title) and
 * inflates mobile_item_subscription_plan_item. A subclass finds the views and passes them to the
 * constructor, which stores each in a public final field. Inflate hands the layout id and default
 * component to ViewDataBinding.inflateInternal.
 */
package com.seldara.wwiitv.channel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seldara.wwiitv.channel.R;

public abstract class MobileItemSubscriptionPlanItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView planDescription;

  @NonNull
  public final TextView planFreeTrial;

  @NonNull
  public final TextView planPrice;

  @NonNull
  public final TextView planTitle;

  /**
   * All four parameters are TextViews, so only their order ties each view to its field; a swapped
   * pair in the subclass call would compile and show text in the wrong place.
   */
  protected MobileItemSubscriptionPlanItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView planDescription, TextView planFreeTrial, TextView planPrice,
      TextView planTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.planDescription = planDescription;
    this.planFreeTrial = planFreeTrial;
    this.planPrice = planPrice;
    this.planTitle = planTitle;
  }

  @NonNull
  public static MobileItemSubscriptionPlanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<MobileItemSubscriptionPlanItemBinding>inflateInternal(inflater,
        R.layout.mobile_item_subscription_plan_item, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
