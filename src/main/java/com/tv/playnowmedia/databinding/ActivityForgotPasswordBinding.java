/*
 * A base binding that keeps no view fields. Its constructor just hands the component, root and
 * local field count to ViewDataBinding.
 */
package com.tv.playnowmedia.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityForgotPasswordBinding extends ViewDataBinding {
  protected ActivityForgotPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
