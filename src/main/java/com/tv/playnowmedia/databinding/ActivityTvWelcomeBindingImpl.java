/*
 * Concrete welcome binding that resolves all twelve child views by ID inside the supplied root and
 * passes them to the abstract constructor.
 */
package com.tv.playnowmedia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.tv.playnowmedia.R;

public class ActivityTvWelcomeBindingImpl extends ActivityTvWelcomeBinding {
  public ActivityTvWelcomeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Lookups must follow the constructor's parameter order. findViewById infers each target type,
    // so an ID bound to another view class throws ClassCastException. An ID absent from the layout
    // leaves null in a @NonNull field.
    super(bindingComponent, root, 0,
        root.findViewById(R.id.accountRightNotSubscribedText),
        root.findViewById(R.id.accountRightNotSubscribedTitleText),
        root.findViewById(R.id.exploreButton),
        root.findViewById(R.id.firetvLayout),
        root.findViewById(R.id.plansContainer),
        root.findViewById(R.id.restoreButton),
        root.findViewById(R.id.subPlanLayout),
        root.findViewById(R.id.subPlanProgressBar),
        root.findViewById(R.id.svodButton),
        root.findViewById(R.id.welcomeLayout),
        root.findViewById(R.id.welcomeMessage),
        root.findViewById(R.id.welcomeTitle));
  }
}
