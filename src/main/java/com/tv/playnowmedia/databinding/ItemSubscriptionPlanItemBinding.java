/*
 * Abstract binding for the subscription plan item layout that exposes four text views for
 * description, free trial, price and title, which a subclass supplies. It also provides an inflate
 * factory that takes a parent and an attach flag.
 */
package com.tv.playnowmedia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tv.playnowmedia.R;

public abstract class ItemSubscriptionPlanItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView planDescription;

  @NonNull
  public final TextView planFreeTrial;

  @NonNull
  public final TextView planPrice;

  @NonNull
  public final TextView planTitle;

  /**
   * All four parameters are TextViews, so the compiler cannot catch a reordering. Swapping price
   * and title, for example, would show the price text in the title view.
   */
  protected ItemSubscriptionPlanItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView planDescription,
      TextView planFreeTrial,
      TextView planPrice,
      TextView planTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.planDescription = planDescription;
    this.planFreeTrial = planFreeTrial;
    this.planPrice = planPrice;
    this.planTitle = planTitle;
  }

  @NonNull
  public static ItemSubscriptionPlanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A parent with attachToRoot false resolves the root's layout params against that parent
    // without adding the view to it.
    return ViewDataBinding.<ItemSubscriptionPlanItemBinding>inflateInternal(inflater, R.layout.item_subscription_plan_item,
        root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
