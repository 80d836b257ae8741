/*
 * Abstract binding for the account fragment layout that exposes twenty-five child views as public
 * final fields. They include six buttons, six linear layouts, ten text views, an image view, a
 * frame container and a framework Switch. A subclass resolves every view from the root and passes
 * them to one long positional constructor. Two static inflate overloads build the layout, either
 * under a given parent or standalone. Both use the default binding component. The binding sets no
 * visibility, text or listeners, so that work is left to whoever holds it.
 */
package com.tv.playnowmedia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tv.playnowmedia.R;

public abstract class FragmentAccountBinding extends ViewDataBinding {
  @NonNull
  public final Button accountDeleteButton;

  /**
   * Logged-in and not-logged-in left layouts are both exposed at all times; the binding does not
   * choose which one is visible.
   */
  @NonNull
  public final LinearLayout accountLoggedInLeftLayout;

  @NonNull
  public final TextView accountLoggedInLeftSectionText;

  @NonNull
  public final TextView accountLoggedInLeftSectionTitleText;

  @NonNull
  public final Button accountLogoutButton;

  @NonNull
  public final LinearLayout accountNotLoggedInLeftLayout;

  @NonNull
  public final TextView accountNotLoggedInLeftSectionText;

  @NonNull
  public final TextView accountNotLoggedInLeftSectionTitleText;

  /**
   * The not-subscribed and subscribed-status right layouts are likewise both present, and any
   * switching between them happens outside this class.
   */
  @NonNull
  public final LinearLayout accountRightNotSubscribedLayout;

  @NonNull
  public final TextView accountRightNotSubscribedText;

  @NonNull
  public final TextView accountRightNotSubscribedTitleText;

  @NonNull
  public final LinearLayout accountRightSideLayout;

  @NonNull
  public final LinearLayout accountRightSubscribedStatusLayout;

  @NonNull
  public final Button accountSignInButton;

  @NonNull
  public final Button accountSignUpButton;

  @NonNull
  public final Button accountSubscribeSvodButton;

  @NonNull
  public final TextView activeSubscription;

  @NonNull
  public final LinearLayout brdInfoLayout;

  /**
   * A plain ImageView; nothing here loads an image into it.
   */
  @NonNull
  public final ImageView brdQrImage;

  /**
   * A TextView, not a Button, so it is clickable only if a caller makes it so.
   */
  @NonNull
  public final TextView privacyPolicyClick;

  @NonNull
  public final Button restoreButton;

  /**
   * A FrameLayout, so it can host child views added at run time.
   */
  @NonNull
  public final FrameLayout sdkMonView;

  /**
   * The framework android.widget.Switch, not a compat variant; callers read and set its checked
   * state directly.
   */
  @NonNull
  public final Switch switchOnOff;

  /**
   * Also a TextView rather than a Button, so any click handling must be attached by a caller.
   */
  @NonNull
  public final TextView termsOfUseClick;

  @NonNull
  public final TextView tvUserInfo;

  /**
   * The twenty-five parameters are stored in declaration order. Same-typed neighbours such as the
   * six Buttons or ten TextViews can be swapped without a compile error, which would bind the
   * wrong views.
   */
  protected FragmentAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button accountDeleteButton,
      LinearLayout accountLoggedInLeftLayout,
      TextView accountLoggedInLeftSectionText,
      TextView accountLoggedInLeftSectionTitleText,
      Button accountLogoutButton,
      LinearLayout accountNotLoggedInLeftLayout,
      TextView accountNotLoggedInLeftSectionText,
      TextView accountNotLoggedInLeftSectionTitleText,
      LinearLayout accountRightNotSubscribedLayout,
      TextView accountRightNotSubscribedText,
      TextView accountRightNotSubscribedTitleText,
      LinearLayout accountRightSideLayout,
      LinearLayout accountRightSubscribedStatusLayout,
      Button accountSignInButton,
      Button accountSignUpButton,
      Button accountSubscribeSvodButton,
      TextView activeSubscription,
      LinearLayout brdInfoLayout,
      ImageView brdQrImage,
      TextView privacyPolicyClick,
      Button restoreButton,
      FrameLayout sdkMonView,
      Switch switchOnOff,
      TextView termsOfUseClick,
      TextView tvUserInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountDeleteButton = accountDeleteButton;
    this.accountLoggedInLeftLayout = accountLoggedInLeftLayout;
    this.accountLoggedInLeftSectionText = accountLoggedInLeftSectionText;
    this.accountLoggedInLeftSectionTitleText = accountLoggedInLeftSectionTitleText;
    this.accountLogoutButton = accountLogoutButton;
    this.accountNotLoggedInLeftLayout = accountNotLoggedInLeftLayout;
    this.accountNotLoggedInLeftSectionText = accountNotLoggedInLeftSectionText;
    this.accountNotLoggedInLeftSectionTitleText = accountNotLoggedInLeftSectionTitleText;
    this.accountRightNotSubscribedLayout = accountRightNotSubscribedLayout;
    this.accountRightNotSubscribedText = accountRightNotSubscribedText;
    this.accountRightNotSubscribedTitleText = accountRightNotSubscribedTitleText;
    this.accountRightSideLayout = accountRightSideLayout;
    this.accountRightSubscribedStatusLayout = accountRightSubscribedStatusLayout;
    this.accountSignInButton = accountSignInButton;
    this.accountSignUpButton = accountSignUpButton;
    this.accountSubscribeSvodButton = accountSubscribeSvodButton;
    this.activeSubscription = activeSubscription;
    this.brdInfoLayout = brdInfoLayout;
    this.brdQrImage = brdQrImage;
    this.privacyPolicyClick = privacyPolicyClick;
    this.restoreButton = restoreButton;
    this.sdkMonView = sdkMonView;
    this.switchOnOff = switchOnOff;
    this.termsOfUseClick = termsOfUseClick;
    this.tvUserInfo = tvUserInfo;
  }

  /**
   * With a parent and attachToRoot false, the parent only supplies layout params and the view is
   * not added. With true, the view is added to the parent as well.
   */
  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentAccountBinding>inflateInternal(inflater, R.layout.fragment_account,
        root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Equivalent to the three-argument form with a null parent and attachToRoot false, so the root
   * comes back detached.
   */
  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FragmentAccountBinding>inflateInternal(inflater, R.layout.fragment_account,
        null, false, DataBindingUtil.getDefaultComponent());
  }
}
