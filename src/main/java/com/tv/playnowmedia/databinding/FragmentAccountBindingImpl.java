/*
 * Concrete account binding that looks up every one of the twenty-five child views by ID in the
 * supplied root. It passes them to the abstract constructor in its exact parameter order.
 */
package com.tv.playnowmedia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.tv.playnowmedia.R;

public class FragmentAccountBindingImpl extends FragmentAccountBinding {
  public FragmentAccountBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Each lookup's type is inferred from the matching parameter. Swapping two IDs of different
    // types, such as a Button and a LinearLayout, throws ClassCastException at construction.
    // Swapping two of the same type binds silently to the wrong view. Every ID must exist in the
    // layout, or the @NonNull field receives null.
    super(bindingComponent, root, 0,
        root.findViewById(R.id.accountDeleteButton),
        root.findViewById(R.id.accountLoggedInLeftLayout),
        root.findViewById(R.id.accountLoggedInLeftSectionText),
        root.findViewById(R.id.accountLoggedInLeftSectionTitleText),
        root.findViewById(R.id.accountLogoutButton),
        root.findViewById(R.id.accountNotLoggedInLeftLayout),
        root.findViewById(R.id.accountNotLoggedInLeftSectionText),
        root.findViewById(R.id.accountNotLoggedInLeftSectionTitleText),
        root.findViewById(R.id.accountRightNotSubscribedLayout),
        root.findViewById(R.id.accountRightNotSubscribedText),
        root.findViewById(R.id.accountRightNotSubscribedTitleText),
        root.findViewById(R.id.accountRightSideLayout),
        root.findViewById(R.id.accountRightSubscribedStatusLayout),
        root.findViewById(R.id.accountSignInButton),
        root.findViewById(R.id.accountSignUpButton),
        root.findViewById(R.id.accountSubscribeSvodButton),
        root.findViewById(R.id.activeSubscription),
        root.findViewById(R.id.brdInfoLayout),
        root.findViewById(R.id.brdQrImage),
        root.findViewById(R.id.privacyPolicyClick),
        root.findViewById(R.id.restoreButton),
        root.findViewById(R.id.sdkMonView),
        root.findViewById(R.id.switchOnOff),
        root.findViewById(R.id.termsOfUseClick),
        root.findViewById(R.id.tvUserInfo));
  }
}
