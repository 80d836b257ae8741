/*
 * Concrete plans dialog binding that resolves the close button, title and plan list by id under
 * the root, in the superclass's parameter order, with zero local fields.
 */
package com.seldara.wwiitv.channel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.seldara.wwiitv.channel.R;

public class GoogleSubscriptionPlansDialogLayoutBindingImpl extends GoogleSubscriptionPlansDialogLayoutBinding {
  public GoogleSubscriptionPlansDialogLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    super(bindingComponent, root, 0,
        root.findViewById(R.id.closeButton),
        root.findViewById(R.id.dialogTitle),
        root.findViewById(R.id.plansList));
  }
}
