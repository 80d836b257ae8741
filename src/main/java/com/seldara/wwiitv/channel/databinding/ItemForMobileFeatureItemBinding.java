package com.seldara.wwiitv.channel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seldara.wwiitv.channel.R;

public abstract class ItemForMobileFeatureItemBinding extends ViewDataBinding {
  protected ItemForMobileFeatureItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemForMobileFeatureItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemForMobileFeatureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemForMobileFeatureItemBinding>inflateInternal(inflater,
        R.layout.item_for_mobile_feature_item, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemForMobileFeatureItemBinding bind(@NonNull View view) {
    return (ItemForMobileFeatureItemBinding) ViewDataBinding.bind(
        DataBindingUtil.getDefaultComponent(), view, R.layout.item_for_mobile_feature_item);
  }
}
