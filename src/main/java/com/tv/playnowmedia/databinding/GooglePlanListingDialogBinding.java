/*
 * Abstract binding for the plan listing dialog layout that exposes a title text view and a
 * RecyclerView, which a subclass supplies. Its single inflate factory always requires a parent
 * argument, though that argument may be null, and an attach flag.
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
import androidx.recyclerview.widget.RecyclerView;

import com.tv.playnowmedia.R;

public abstract class GooglePlanListingDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final RecyclerView plansList;

  /**
   * The title and list are stored as passed; their different types mean a swapped lookup fails at
   * run time instead of binding silently.
   */
  protected GooglePlanListingDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dialogTitle,
      RecyclerView plansList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogTitle = dialogTitle;
    this.plansList = plansList;
  }

  @NonNull
  public static GooglePlanListingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null parent with attachToRoot false gives the root correct layout params without
    // adding it. With true, it is also added to that parent.
    return ViewDataBinding.<GooglePlanListingDialogBinding>inflateInternal(inflater, R.layout.google_plan_listing_dialog,
        root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
