/*
 * Abstract binding for the activity_mobile_forgot_password layout that holds five view references
 * and offers two inflate factories. The one-argument overload delegates to the three-argument one,
 * which asks ViewDataBinding.inflateInternal to inflate the layout and build the matching binding.
 */
package com.seldara.wwiitv.channel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seldara.wwiitv.channel.R;

public abstract class ActivityMobileForgotPasswordBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final TextView forgotMessage;

  @NonNull
  public final ProgressBar forgotProgressBar;

  protected ActivityMobileForgotPasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backButton, Button btnSubmit, EditText edtEmail,
      TextView forgotMessage, ProgressBar forgotProgressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.btnSubmit = btnSubmit;
    this.edtEmail = edtEmail;
    this.forgotMessage = forgotMessage;
    this.forgotProgressBar = forgotProgressBar;
  }

  @NonNull
  public static ActivityMobileForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates the layout into root and binds it with the default component, which is null unless
    // one was set through DataBindingUtil.setDefaultComponent.
    return ViewDataBinding.<ActivityMobileForgotPasswordBinding>inflateInternal(inflater,
        R.layout.activity_mobile_forgot_password, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMobileForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attachToRoot false, the returned root view is detached, and the caller
    // must add it, for example with setContentView.
    return inflate(inflater, null, false);
  }
}
