/*
 * Concrete landing binding whose constructor resolves all nineteen views with findViewById on root
 * and passes them by position. It uses a local field count of 0, so no observable variables are
 * tracked.
 */
package com.seldara.wwiitv.channel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.seldara.wwiitv.channel.R;

public class ActivityMobileLandingBindingImpl extends ActivityMobileLandingBinding {
  public ActivityMobileLandingBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Each generic findViewById call takes its type from the matching parameter. An id whose view
    // has a different class throws ClassCastException here, and a missing id yields null.
    super(bindingComponent, root, 0,
        root.findViewById(R.id.appTypeText),
        root.findViewById(R.id.appVersionName),
        root.findViewById(R.id.avodButton),
        root.findViewById(R.id.hintShowButton),
        root.findViewById(R.id.hintShowText),
        root.findViewById(R.id.landingPageAdsLayout),
        root.findViewById(R.id.landingPageRentLayout),
        root.findViewById(R.id.landingPageStreamLayout),
        root.findViewById(R.id.loginButton),
        root.findViewById(R.id.mainRentText),
        root.findViewById(R.id.mainStreamText),
        root.findViewById(R.id.privacyPolicyClick),
        root.findViewById(R.id.rootLayout),
        root.findViewById(R.id.subAdsText),
        root.findViewById(R.id.subRentText),
        root.findViewById(R.id.subStreamText),
        root.findViewById(R.id.svodButton),
        root.findViewById(R.id.termsOfUseClick),
        root.findViewById(R.id.tvodButton));
  }
}
