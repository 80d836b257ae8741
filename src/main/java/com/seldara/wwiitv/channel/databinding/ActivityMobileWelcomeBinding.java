/*
 * Abstract binding for activity_mobile_welcome that keeps sixteen view references. These include
 * five LinearLayout containers, two progress bars, three buttons, a RecyclerView and five text
 * labels. An instance comes from inflate, which lets ViewDataBinding.inflateInternal inflate the
 * layout with the default component. The concrete subclass then passes each found view to the
 * protected constructor, which stores it in a final field.
 */
package com.seldara.wwiitv.channel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.seldara.wwiitv.channel.R;

public abstract class ActivityMobileWelcomeBinding extends ViewDataBinding {
  @NonNull
  public final TextView accountRightNotSubscribedText;

  @NonNull
  public final TextView accountRightNotSubscribedTitleText;

  @NonNull
  public final Button exploreButton;

  @NonNull
  public final LinearLayout exploreButtonSubLayout;

  @NonNull
  public final LinearLayout firetvLayout;

  @NonNull
  public final LinearLayout mobileSubPlanLayout;

  /**
   * One of two separate ProgressBar fields; it and subPlanProgressBar come from different ids, so
   * each can be shown or hidden on its own.
   */
  @NonNull
  public final ProgressBar mobileWelcomeProgressbar;

  @NonNull
  public final RecyclerView plansRecycler;

  @NonNull
  public final Button restoreButton;

  @NonNull
  public final ProgressBar subPlanProgressBar;

  @NonNull
  public final Button svodButton;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final LinearLayout welcomeLayout;

  @NonNull
  public final TextView welcomeMessage;

  @NonNull
  public final LinearLayout welcomeMessageLayout;

  @NonNull
  public final TextView welcomeTitle;

  /**
   * Parameters follow alphabetical field order, so a new view must be inserted at the same
   * position here and in the Impl findViewById list. With five TextView and five LinearLayout
   * parameters, a misplaced argument still compiles.
   */
  protected ActivityMobileWelcomeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView accountRightNotSubscribedText,
      TextView accountRightNotSubscribedTitleText, Button exploreButton,
      LinearLayout exploreButtonSubLayout, LinearLayout firetvLayout,
      LinearLayout mobileSubPlanLayout, ProgressBar mobileWelcomeProgressbar,
      RecyclerView plansRecycler, Button restoreButton, ProgressBar subPlanProgressBar,
      Button svodButton, TextView textView3, LinearLayout welcomeLayout, TextView welcomeMessage,
      LinearLayout welcomeMessageLayout, TextView welcomeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountRightNotSubscribedText = accountRightNotSubscribedText;
    this.accountRightNotSubscribedTitleText = accountRightNotSubscribedTitleText;
    this.exploreButton = exploreButton;
    this.exploreButtonSubLayout = exploreButtonSubLayout;
    this.firetvLayout = firetvLayout;
    this.mobileSubPlanLayout = mobileSubPlanLayout;
    this.mobileWelcomeProgressbar = mobileWelcomeProgressbar;
    this.plansRecycler = plansRecycler;
    this.restoreButton = restoreButton;
    this.subPlanProgressBar = subPlanProgressBar;
    this.svodButton = svodButton;
    this.textView3 = textView3;
    this.welcomeLayout = welcomeLayout;
    this.welcomeMessage = welcomeMessage;
    this.welcomeMessageLayout = welcomeMessageLayout;
    this.welcomeTitle = welcomeTitle;
  }

  @NonNull
  public static ActivityMobileWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The library inflates the layout and builds its binding with the default component, which may
    // be null. The generic argument types the result as this class.
    return ViewDataBinding.<ActivityMobileWelcomeBinding>inflateInternal(inflater,
        R.layout.activity_mobile_welcome, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMobileWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a binding whose root view has no parent; the caller must attach it, for example
    // through setContentView.
    return inflate(inflater, null, false);
  }
}
