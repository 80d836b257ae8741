package com.tv.playnowmedia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tv.playnowmedia.R;

public abstract class ActivityTvAccountSyncBinding extends ViewDataBinding {
  protected ActivityTvAccountSyncBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityTvAccountSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityTvAccountSyncBinding>inflateInternal(inflater, R.layout.activity_tv_account_sync,
        root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityTvAccountSyncBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityTvAccountSyncBinding>inflateInternal(inflater, R.layout.activity_tv_account_sync,
        null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityTvAccountSyncBinding bind(@NonNull View view) {
    return (ActivityTvAccountSyncBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.activity_tv_account_sync);
  }
}
