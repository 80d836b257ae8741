/*
 * Abstract binding for the custom alert dialog layout that exposes two buttons and two text views,
 * which a subclass supplies. It also offers an inflate factory that uses the default binding
 * component.
 */
package com.tv.playnowmedia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tv.playnowmedia.R;

public abstract class CustomAlertDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final TextView dialogMsg;

  @NonNull
  public final TextView loggedinMessage;

  /**
   * btnNegative and btnPositive share the Button type, so swapping them at a call site still
   * compiles but binds each field to the other button. The same holds for the two TextViews.
   */
  protected CustomAlertDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNegative,
      Button btnPositive,
      TextView dialogMsg,
      TextView loggedinMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.dialogMsg = dialogMsg;
    this.loggedinMessage = loggedinMessage;
  }

  @NonNull
  public static CustomAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Built with no parent, the dialog root is returned detached, and the caller decides where it
    // is shown.
    return ViewDataBinding.<CustomAlertDialogBinding>inflateInternal(inflater, R.layout.custom_alert_dialog,
        null, false, DataBindingUtil.getDefaultComponent());
  }
}
