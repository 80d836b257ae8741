/*
 * Concrete sign-in binding whose constructor resolves all sixteen views by id in root and forwards
 * them by position. It passes a local field count of 0, so no observable variables are tracked.
 */
package com.seldara.wwiitv.channel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.seldara.wwiitv.channel.R;

public class ActivityMobileSignInBindingImpl extends ActivityMobileSignInBinding {
  public ActivityMobileSignInBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Each result takes its type from the matching parameter. An id not in root's tree gives null,
    // and a view of the wrong class throws ClassCastException.
    super(bindingComponent, root, 0,
        root.findViewById(R.id.authMessage),
        root.findViewById(R.id.authProgressBar),
        root.findViewById(R.id.btnSignIn),
        root.findViewById(R.id.btnSignUp),
        root.findViewById(R.id.edtEmail),
        root.findViewById(R.id.edtFullName),
        root.findViewById(R.id.edtPass),
        root.findViewById(R.id.edtUserName),
        root.findViewById(R.id.forgotPassword),
        root.findViewById(R.id.hintShowButton),
        root.findViewById(R.id.hintShowText),
        root.findViewById(R.id.motion),
        root.findViewById(R.id.rootLayout),
        root.findViewById(R.id.signInLink),
        root.findViewById(R.id.signUpLink),
        root.findViewById(R.id.singUpSubHintText));
  }
}
