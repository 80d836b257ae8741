/*
 * Concrete welcome binding whose constructor looks up all sixteen views by id in root and passes
 * them to the parent in order. It uses a local field count of 0, so no observable variables are
 * tracked.
 */
package com.seldara.wwiitv.channel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.seldara.wwiitv.channel.R;

public class ActivityMobileWelcomeBindingImpl extends ActivityMobileWelcomeBinding {
  public ActivityMobileWelcomeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Generic findViewById infers each type from the parameter it fills. An id missing from the
    // tree gives null, and a view of another class throws ClassCastException.
    super(bindingComponent, root, 0,
        root.findViewById(R.id.accountRightNotSubscribedText),
        root.findViewById(R.id.accountRightNotSubscribedTitleText),
        root.findViewById(R.id.exploreButton),
        root.findViewById(R.id.exploreButtonSubLayout),
        root.findViewById(R.id.firetvLayout),
        root.findViewById(R.id.mobileSubPlanLayout),
        root.findViewById(R.id.mobileWelcomeProgressbar),
        root.findViewById(R.id.plansRecycler),
        root.findViewById(R.id.restoreButton),
        root.findViewById(R.id.subPlanProgressBar),
        root.findViewById(R.id.svodButton),
        root.findViewById(R.id.textView3),
        root.findViewById(R.id.welcomeLayout),
        root.findViewById(R.id.welcomeMessage),
        root.findViewById(R.id.welcomeMessageLayout),
        root.findViewById(R.id.welcomeTitle));
  }
}
