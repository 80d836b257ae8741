package com.tv.playnowmedia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tv.playnowmedia.R;

public abstract class SeasonListCardBinding extends ViewDataBinding {
  protected SeasonListCardBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static SeasonListCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<SeasonListCardBinding>inflateInternal(inflater, R.layout.season_list_card,
        root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeasonListCardBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<SeasonListCardBinding>inflateInternal(inflater, R.layout.season_list_card,
        null, false, DataBindingUtil.getDefaultComponent());
  }

  public static SeasonListCardBinding bind(@NonNull View view) {
    return (SeasonListCardBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.season_list_card);
  }
}
