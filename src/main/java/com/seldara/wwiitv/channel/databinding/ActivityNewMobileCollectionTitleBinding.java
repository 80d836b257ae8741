package com.seldara.wwiitv.channel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seldara.wwiitv.channel.R;

public abstract class ActivityNewMobileCollectionTitleBinding extends ViewDataBinding {
  protected ActivityNewMobileCollectionTitleBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityNewMobileCollectionTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewMobileCollectionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityNewMobileCollectionTitleBinding>inflateInternal(inflater,
        R.layout.activity_new_mobile_collection_title, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityNewMobileCollectionTitleBinding bind(@NonNull View view) {
    return (ActivityNewMobileCollectionTitleBinding) ViewDataBinding.bind(
        DataBindingUtil.getDefaultComponent(), view, R.layout.activity_new_mobile_collection_title);
  }
}
