/*
 * Abstract binding for activity_mobile_sign_in that keeps sixteen view references: four EditText
 * inputs, two buttons, a MotionLayout, a FrameLayout, a progress bar, an image and six text
 * labels. Callers get an instance from inflate, which lets ViewDataBinding.inflateInternal inflate
 * the layout with the default component. The subclass then fills every final field through the
 * protected constructor.
 */
package com.seldara.wwiitv.channel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seldara.wwiitv.channel.R;

public abstract class ActivityMobileSignInBinding extends ViewDataBinding {
  @NonNull
  public final TextView authMessage;

  @NonNull
  public final ProgressBar authProgressBar;

  @NonNull
  public final Button btnSignIn;

  @NonNull
  public final Button btnSignUp;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final EditText edtFullName;

  @NonNull
  public final EditText edtPass;

  @NonNull
  public final EditText edtUserName;

  @NonNull
  public final TextView forgotPassword;

  @NonNull
  public final ImageView hintShowButton;

  @NonNull
  public final TextView hintShowText;

  /**
   * Typed as MotionLayout, so the view under the motion id must be that class or a subclass;
   * otherwise the lookup in the Impl constructor fails with ClassCastException.
   */
  @NonNull
  public final MotionLayout motion;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView signInLink;

  @NonNull
  public final TextView signUpLink;

  @NonNull
  public final TextView singUpSubHintText;

  /**
   * Parameters follow alphabetical field order. With six TextView and four EditText parameters, a
   * reordered argument compiles yet binds the wrong view, so keep this list and the Impl call in
   * step.
   */
  protected ActivityMobileSignInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView authMessage, ProgressBar authProgressBar, Button btnSignIn, Button btnSignUp,
      EditText edtEmail, EditText edtFullName, EditText edtPass, EditText edtUserName,
      TextView forgotPassword, ImageView hintShowButton, TextView hintShowText,
      MotionLayout motion, FrameLayout rootLayout, TextView signInLink, TextView signUpLink,
      TextView singUpSubHintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authMessage = authMessage;
    this.authProgressBar = authProgressBar;
    this.btnSignIn = btnSignIn;
    this.btnSignUp = btnSignUp;
    this.edtEmail = edtEmail;
    this.edtFullName = edtFullName;
    this.edtPass = edtPass;
    this.edtUserName = edtUserName;
    this.forgotPassword = forgotPassword;
    this.hintShowButton = hintShowButton;
    this.hintShowText = hintShowText;
    this.motion = motion;
    this.rootLayout = rootLayout;
    this.signInLink = signInLink;
    this.signUpLink = signUpLink;
    this.singUpSubHintText = singUpSubHintText;
  }

  @NonNull
  public static ActivityMobileSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component comes from DataBindingUtil and may be null; the binding is built
    // either way.
    return ViewDataBinding.<ActivityMobileSignInBinding>inflateInternal(inflater,
        R.layout.activity_mobile_sign_in, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMobileSignInBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view detached from any parent, so the caller is responsible for attaching it.
    return inflate(inflater, null, false);
  }
}
