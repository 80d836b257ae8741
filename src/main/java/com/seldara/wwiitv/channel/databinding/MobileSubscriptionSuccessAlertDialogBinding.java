/*
 * Gives typed access to the subscription success dialog's button and message text and inflates
 * mobile_subscription_success_alert_dialog. The constructor stores views found by a subclass. The
 * three-argument inflate goes through ViewDataBinding.inflateInternal with the default component,
 * and the one-argument overload calls it with no parent and attachToRoot false.
 */
package com.seldara.wwiitv.channel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seldara.wwiitv.channel.R;

public abstract class MobileSubscriptionSuccessAlertDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button subscriptionBtnYearly;

  @NonNull
  public final TextView subscriptionSuccessDialogMsg;

  protected MobileSubscriptionSuccessAlertDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button subscriptionBtnYearly, TextView subscriptionSuccessDialogMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subscriptionBtnYearly = subscriptionBtnYearly;
    this.subscriptionSuccessDialogMsg = subscriptionSuccessDialogMsg;
  }

  @NonNull
  public static MobileSubscriptionSuccessAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<MobileSubscriptionSuccessAlertDialogBinding>inflateInternal(inflater,
        R.layout.mobile_subscription_success_alert_dialog, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  /**
   * With no parent, layout parameters on the dialog layout's root are not applied at inflation, so
   * the caller decides how the returned view is placed.
   */
  @NonNull
  public static MobileSubscriptionSuccessAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
