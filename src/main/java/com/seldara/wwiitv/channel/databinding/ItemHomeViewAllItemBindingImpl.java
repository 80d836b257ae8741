/*
 * Concrete view all item binding; it only forwards the component and root and declares zero
 * observable local fields.
 */
package com.seldara.wwiitv.channel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ItemHomeViewAllItemBindingImpl extends ItemHomeViewAllItemBinding {
  public ItemHomeViewAllItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    super(bindingComponent, root, 0);
  }
}
