/*
 * Binds an inflated activity_landing root. It finds each of the seventeen views by id and hands
 * them to the base constructor in its alphabetical order, with a local field count of 0.
 */
package com.tv.playnowmedia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.tv.playnowmedia.R;

public class ActivityLandingBindingImpl extends ActivityLandingBinding {
  public ActivityLandingBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Each lookup is cast to its parameter's class. A view of another class under that id throws
    // ClassCastException while binding, and a missing id passes null.
    super(bindingComponent, root, 0,
        root.findViewById(R.id.appVersionName),
        root.findViewById(R.id.avodButton),
        root.findViewById(R.id.landingHintText),
        root.findViewById(R.id.landingPageAdsLayout),
        root.findViewById(R.id.landingPageRentLayout),
        root.findViewById(R.id.landingPageStreamLayout),
        root.findViewById(R.id.loginButton),
        root.findViewById(R.id.mainRentText),
        root.findViewById(R.id.mainStreamText),
        root.findViewById(R.id.privacyPolicyClick),
        root.findViewById(R.id.sdkMonView),
        root.findViewById(R.id.subAdsText),
        root.findViewById(R.id.subRentText),
        root.findViewById(R.id.subStreamText),
        root.findViewById(R.id.svodButton),
        root.findViewById(R.id.termsOfUseClick),
        root.findViewById(R.id.tvodButton));
  }
}
