/*
 * Gives typed access to the subscription plans dialog's close button, title text and plan list,
 * and inflates that dialog layout. The constructor only stores views a subclass has already found,
 * in the order close button, title, list. Only the three-argument inflate exists here, so callers
 * always pass a parent and an attach flag.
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
import androidx.recyclerview.widget.RecyclerView;

import com.seldara.wwiitv.channel.R;

public abstract class GoogleSubscriptionPlansDialogLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button closeButton;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final RecyclerView plansList;

  protected GoogleSubscriptionPlansDialogLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button closeButton, TextView dialogTitle, RecyclerView plansList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.dialogTitle = dialogTitle;
    this.plansList = plansList;
  }

  /**
   * Delegates to ViewDataBinding.inflateInternal with the default component; with attachToRoot
   * false, root only lends layout parameters and the view is not added.
   */
  @NonNull
  public static GoogleSubscriptionPlansDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<GoogleSubscriptionPlansDialogLayoutBinding>inflateInternal(inflater,
        R.layout.google_subscription_plans_dialog_layout, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
