/*
 * Abstract binding for the subscription success dialog layout that exposes one button and one
 * message text view, which a subclass supplies. It can also inflate the layout standalone with the
 * default binding component.
 */
package com.tv.playnowmedia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tv.playnowmedia.R;

public abstract class SubscriptionSuccessAlertDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button subscriptionBtnYearly;

  @NonNull
  public final TextView subscriptionSuccessDialogMsg;

  /**
   * The button comes first, then the message. Since their types differ, a swapped lookup fails
   * with ClassCastException rather than binding silently.
   */
  protected SubscriptionSuccessAlertDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button subscriptionBtnYearly,
      TextView subscriptionSuccessDialogMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subscriptionBtnYearly = subscriptionBtnYearly;
    this.subscriptionSuccessDialogMsg = subscriptionSuccessDialogMsg;
  }

  @NonNull
  public static SubscriptionSuccessAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the root is returned detached and the caller attaches getRoot()
    // itself.
    return ViewDataBinding.<SubscriptionSuccessAlertDialogBinding>inflateInternal(inflater, R.layout.subscription_success_alert_dialog,
        null, false, DataBindingUtil.getDefaultComponent());
  }
}
