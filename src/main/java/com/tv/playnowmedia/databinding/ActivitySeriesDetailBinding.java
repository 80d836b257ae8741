package com.tv.playnowmedia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tv.playnowmedia.R;

public abstract class ActivitySeriesDetailBinding extends ViewDataBinding {
  protected ActivitySeriesDetailBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivitySeriesDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivitySeriesDetailBinding>inflateInternal(inflater, R.layout.activity_series_detail,
        root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySeriesDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivitySeriesDetailBinding>inflateInternal(inflater, R.layout.activity_series_detail,
        null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySeriesDetailBinding bind(@NonNull View view) {
    return (ActivitySeriesDetailBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.activity_series_detail);
  }
}
