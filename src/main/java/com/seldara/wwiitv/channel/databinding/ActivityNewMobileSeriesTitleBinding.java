/*
 * Abstract data binding for a layout that exposes no child views, only the root kept by
 * ViewDataBinding.
 */
package com.seldara.wwiitv.channel.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityNewMobileSeriesTitleBinding extends ViewDataBinding {
  protected ActivityNewMobileSeriesTitleBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
