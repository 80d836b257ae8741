package com.tv.playnowmedia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tv.playnowmedia.R;

public abstract class ActivityChaptersCardBinding extends ViewDataBinding {
  protected ActivityChaptersCardBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityChaptersCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityChaptersCardBinding>inflateInternal(inflater, R.layout.activity_chapters_card,
        root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityChaptersCardBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityChaptersCardBinding>inflateInternal(inflater, R.layout.activity_chapters_card,
        null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityChaptersCardBinding bind(@NonNull View view) {
    return (ActivityChaptersCardBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.activity_chapters_card);
  }
}
