package com.seldara.wwiitv.channel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seldara.wwiitv.channel.R;

public abstract class ItemHomeVideoItemPlaceholderBinding extends ViewDataBinding {
  protected ItemHomeVideoItemPlaceholderBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemHomeVideoItemPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeVideoItemPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemHomeVideoItemPlaceholderBinding>inflateInternal(inflater,
        R.layout.item_home_video_item_placeholder, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemHomeVideoItemPlaceholderBinding bind(@NonNull View view) {
    return (ItemHomeVideoItemPlaceholderBinding) ViewDataBinding.bind(
        DataBindingUtil.getDefaultComponent(), view, R.layout.item_home_video_item_placeholder);
  }
}
