/*
 * Exposes the accountContainer FrameLayout, mainProgressBar and videoList RecyclerView of the
 * activity_main layout as final fields set by the constructor. inflate creates an unattached
 * binding for that layout.
 */
package com.tv.playnowmedia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.playnowmedia.R;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout accountContainer;

  @NonNull
  public final ProgressBar mainProgressBar;

  @NonNull
  public final RecyclerView videoList;

  /**
   * The three views have different classes. A subclass that passes them out of order fails with
   * ClassCastException at its findViewById casts, rather than binding the wrong views silently.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout accountContainer,
      ProgressBar mainProgressBar,
      RecyclerView videoList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountContainer = accountContainer;
    this.mainProgressBar = mainProgressBar;
    this.videoList = videoList;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main,
        null, false, DataBindingUtil.getDefaultComponent());
  }
}
