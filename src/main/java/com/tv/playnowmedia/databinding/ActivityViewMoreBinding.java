package com.tv.playnowmedia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tv.playnowmedia.R;

public abstract class ActivityViewMoreBinding extends ViewDataBinding {
  protected ActivityViewMoreBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityViewMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityViewMoreBinding>inflateInternal(inflater, R.layout.activity_view_more,
        root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityViewMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityViewMoreBinding>inflateInternal(inflater, R.layout.activity_view_more,
        null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityViewMoreBinding bind(@NonNull View view) {
    return (ActivityViewMoreBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.activity_view_more);
  }
}
