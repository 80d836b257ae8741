/*
 * Holds the seventeen views of the activity_landing layout as final fields, filled once by the
 * constructor from views a subclass looks up. These are four Buttons, nine TextViews, three
 * LinearLayouts and one FrameLayout. inflate creates a binding for that layout with no parent.
 */
package com.tv.playnowmedia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tv.playnowmedia.R;

public abstract class ActivityLandingBinding extends ViewDataBinding {
  @NonNull
  public final TextView appVersionName;

  @NonNull
  public final Button avodButton;

  @NonNull
  public final TextView landingHintText;

  @NonNull
  public final LinearLayout landingPageAdsLayout;

  @NonNull
  public final LinearLayout landingPageRentLayout;

  @NonNull
  public final LinearLayout landingPageStreamLayout;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final TextView mainRentText;

  @NonNull
  public final TextView mainStreamText;

  @NonNull
  public final TextView privacyPolicyClick;

  @NonNull
  public final FrameLayout sdkMonView;

  @NonNull
  public final TextView subAdsText;

  @NonNull
  public final TextView subRentText;

  @NonNull
  public final TextView subStreamText;

  @NonNull
  public final Button svodButton;

  @NonNull
  public final TextView termsOfUseClick;

  @NonNull
  public final Button tvodButton;

  /**
   * Parameters are in alphabetical order of field name, and each is assigned to the field with the
   * same name. The nine TextViews and four Buttons are interleaved. A subclass that passed, for
   * example, subRentText and subStreamText in swapped order would still compile and bind the wrong
   * text.
   */
  protected ActivityLandingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView appVersionName,
      Button avodButton,
      TextView landingHintText,
      LinearLayout landingPageAdsLayout,
      LinearLayout landingPageRentLayout,
      LinearLayout landingPageStreamLayout,
      Button loginButton,
      TextView mainRentText,
      TextView mainStreamText,
      TextView privacyPolicyClick,
      FrameLayout sdkMonView,
      TextView subAdsText,
      TextView subRentText,
      TextView subStreamText,
      Button svodButton,
      TextView termsOfUseClick,
      Button tvodButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appVersionName = appVersionName;
    this.avodButton = avodButton;
    this.landingHintText = landingHintText;
    this.landingPageAdsLayout = landingPageAdsLayout;
    this.landingPageRentLayout = landingPageRentLayout;
    this.landingPageStreamLayout = landingPageStreamLayout;
    this.loginButton = loginButton;
    this.mainRentText = mainRentText;
    this.mainStreamText = mainStreamText;
    this.privacyPolicyClick = privacyPolicyClick;
    this.sdkMonView = sdkMonView;
    this.subAdsText = subAdsText;
    this.subRentText = subRentText;
    this.subStreamText = subStreamText;
    this.svodButton = svodButton;
    this.termsOfUseClick = termsOfUseClick;
    this.tvodButton = tvodButton;
  }

  @NonNull
  public static ActivityLandingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates activity_landing with a null parent and without attaching, through
    // DataBindingUtil's default component. The caller must place the returned root view itself.
    return ViewDataBinding.<ActivityLandingBinding>inflateInternal(inflater, R.layout.activity_landing,
        null, false, DataBindingUtil.getDefaultComponent());
  }
}
