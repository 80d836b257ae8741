/*
 * Abstract binding for activity_mobile_landing that keeps nineteen view references, ranging from
 * text labels and four buttons to three LinearLayout rows and a FrameLayout. Callers obtain it
 * through inflate, which has ViewDataBinding.inflateInternal inflate the layout with the default
 * binding component. The concrete subclass then fills the fields through the protected
 * constructor. Because the fields are final, the set of views cannot change after construction.
 */
package com.seldara.wwiitv.channel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seldara.wwiitv.channel.R;

public abstract class ActivityMobileLandingBinding extends ViewDataBinding {
  @NonNull
  public final TextView appTypeText;

  @NonNull
  public final TextView appVersionName;

  @NonNull
  public final Button avodButton;

  @NonNull
  public final ImageView hintShowButton;

  @NonNull
  public final TextView hintShowText;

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

  /**
   * Looked up by its own id, so it is not necessarily the same view that getRoot returns.
   */
  @NonNull
  public final FrameLayout rootLayout;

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
   * Parameters arrive in alphabetical order of field name, matching the findViewById calls in the
   * Impl constructor. Many of them share the type TextView, so swapping two of them still compiles
   * but binds the wrong views.
   */
  protected ActivityMobileLandingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView appTypeText, TextView appVersionName, Button avodButton,
      ImageView hintShowButton, TextView hintShowText, LinearLayout landingPageAdsLayout,
      LinearLayout landingPageRentLayout, LinearLayout landingPageStreamLayout, Button loginButton,
      TextView mainRentText, TextView mainStreamText, TextView privacyPolicyClick,
      FrameLayout rootLayout, TextView subAdsText, TextView subRentText, TextView subStreamText,
      Button svodButton, TextView termsOfUseClick, Button tvodButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appTypeText = appTypeText;
    this.appVersionName = appVersionName;
    this.avodButton = avodButton;
    this.hintShowButton = hintShowButton;
    this.hintShowText = hintShowText;
    this.landingPageAdsLayout = landingPageAdsLayout;
    this.landingPageRentLayout = landingPageRentLayout;
    this.landingPageStreamLayout = landingPageStreamLayout;
    this.loginButton = loginButton;
    this.mainRentText = mainRentText;
    this.mainStreamText = mainStreamText;
    this.privacyPolicyClick = privacyPolicyClick;
    this.rootLayout = rootLayout;
    this.subAdsText = subAdsText;
    this.subRentText = subRentText;
    this.subStreamText = subStreamText;
    this.svodButton = svodButton;
    this.termsOfUseClick = termsOfUseClick;
    this.tvodButton = tvodButton;
  }

  @NonNull
  public static ActivityMobileLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates layout inflation and binding creation to the library and passes the default
    // component. The generic argument fixes the return type, so a layout mapped to another binding
    // class would fail with ClassCastException.
    return ViewDataBinding.<ActivityMobileLandingBinding>inflateInternal(inflater,
        R.layout.activity_mobile_landing, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMobileLandingBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload. A null root with attachToRoot false leaves the view unattached, and
    // layout params declared on the XML root are not resolved against any parent.
    return inflate(inflater, null, false);
  }
}
