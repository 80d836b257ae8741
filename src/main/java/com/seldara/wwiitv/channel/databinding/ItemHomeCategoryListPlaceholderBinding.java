package com.seldara.wwiitv.channel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seldara.wwiitv.channel.R;

public abstract class ItemHomeCategoryListPlaceholderBinding extends ViewDataBinding {
  protected ItemHomeCategoryListPlaceholderBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemHomeCategoryListPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeCategoryListPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemHomeCategoryListPlaceholderBinding>inflateInternal(inflater,
        R.layout.item_home_category_list_placeholder, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemHomeCategoryListPlaceholderBinding bind(@NonNull View view) {
    return (ItemHomeCategoryListPlaceholderBinding) ViewDataBinding.bind(
        DataBindingUtil.getDefaultComponent(), view, R.layout.item_home_category_list_placeholder);
  }
}
