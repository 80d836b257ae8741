/*
 * Abstract binding for activity_mobile_main that holds a progress bar, a title label and a
 * RecyclerView. Inflate builds it through ViewDataBinding.inflateInternal, and the subclass
 * supplies the three views to the constructor.
 */
package com.seldara.wwiitv.channel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.seldara.wwiitv.channel.R;

public abstract class ActivityMobileMainBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar mainProgressBar;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final RecyclerView videoList;

  /**
   * Arguments map to fields by position, so their order must match the findViewById calls in
   * ActivityMobileMainBindingImpl.
   */
  protected ActivityMobileMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar mainProgressBar, TextView mainTitle, RecyclerView videoList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainProgressBar = mainProgressBar;
    this.mainTitle = mainTitle;
    this.videoList = videoList;
  }

  @NonNull
  public static ActivityMobileMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflation and binding creation use the process-wide default component, which stays null
    // until DataBindingUtil.setDefaultComponent is called.
    return ViewDataBinding.<ActivityMobileMainBinding>inflateInternal(inflater,
        R.layout.activity_mobile_main, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMobileMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
