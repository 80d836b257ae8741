package com.tv.playnowmedia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tv.playnowmedia.R;

public abstract class ActivityTvLoadingBinding extends ViewDataBinding {
  protected ActivityTvLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityTvLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityTvLoadingBinding>inflateInternal(inflater, R.layout.activity_tv_loading,
        root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityTvLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityTvLoadingBinding>inflateInternal(inflater, R.layout.activity_tv_loading,
        null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityTvLoadingBinding bind(@NonNull View view) {
    return (ActivityTvLoadingBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.activity_tv_loading);
  }
}
