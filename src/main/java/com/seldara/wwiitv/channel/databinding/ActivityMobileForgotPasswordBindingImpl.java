/*
 * Concrete forgot-password binding whose constructor looks up each of the five views by id in root
 * and hands them to the parent in parameter order.
 */
package com.seldara.wwiitv.channel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.seldara.wwiitv.channel.R;

public class ActivityMobileForgotPasswordBindingImpl extends ActivityMobileForgotPasswordBinding {
  public ActivityMobileForgotPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // findViewById returns null for an id that is absent from root's view tree.
    super(bindingComponent, root, 0,
        root.findViewById(R.id.backButton),
        root.findViewById(R.id.btnSubmit),
        root.findViewById(R.id.edtEmail),
        root.findViewById(R.id.forgotMessage),
        root.findViewById(R.id.forgotProgressBar));
  }
}
