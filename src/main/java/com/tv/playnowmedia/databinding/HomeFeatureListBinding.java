package com.tv.playnowmedia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tv.playnowmedia.R;

public abstract class HomeFeatureListBinding extends ViewDataBinding {
  protected HomeFeatureListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static HomeFeatureListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<HomeFeatureListBinding>inflateInternal(inflater, R.layout.home_feature_list,
        root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeFeatureListBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<HomeFeatureListBinding>inflateInternal(inflater, R.layout.home_feature_list,
        null, false, DataBindingUtil.getDefaultComponent());
  }

  public static HomeFeatureListBinding bind(@NonNull View view) {
    return (HomeFeatureListBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.home_feature_list);
  }
}
