/*
 * Concrete alert dialog binding that looks up its four views by ID in the supplied root.
 */
package com.tv.playnowmedia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.tv.playnowmedia.R;

public class CustomAlertDialogBindingImpl extends CustomAlertDialogBinding {
  public CustomAlertDialogBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Positional order: btnNegative before btnPositive, then dialogMsg before loggedinMessage,
    // matching the abstract constructor.
    super(bindingComponent, root, 0,
        root.findViewById(R.id.btnNegative),
        root.findViewById(R.id.btnPositive),
        root.findViewById(R.id.dialogMsg),
        root.findViewById(R.id.loggedinMessage));
  }
}
