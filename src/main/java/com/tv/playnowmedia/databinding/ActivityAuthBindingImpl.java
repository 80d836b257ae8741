/*
 * Binds an already inflated activity_auth root. It looks up each view by id and passes the views
 * to the base constructor in its order, with a local field count of 0.
 */
package com.tv.playnowmedia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.tv.playnowmedia.R;

public class ActivityAuthBindingImpl extends ActivityAuthBinding {
  public ActivityAuthBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Each findViewById result is cast to its parameter's class, so a view of another class under
    // that id throws ClassCastException here.
    super(bindingComponent, root, 0,
        root.findViewById(R.id.authMessage),
        root.findViewById(R.id.authProgressBar),
        root.findViewById(R.id.authTitle),
        root.findViewById(R.id.btnSignIn),
        root.findViewById(R.id.btnSignUp),
        root.findViewById(R.id.edtEmail),
        root.findViewById(R.id.edtFullName),
        root.findViewById(R.id.edtPass),
        root.findViewById(R.id.edtUserName));
  }
}
