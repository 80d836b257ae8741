/*
 * Abstract binding for the mobile search fragment layout, holding no child view fields of its own.
 */
package com.seldara.wwiitv.channel.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentMobileSearchBinding extends ViewDataBinding {
  protected FragmentMobileSearchBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
