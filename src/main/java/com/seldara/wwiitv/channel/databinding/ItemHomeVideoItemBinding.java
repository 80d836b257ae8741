/*
 * Exposes a home video item's image, meta text and title as typed fields and inflates
 * item_home_video_item into a new binding. The constructor stores the views a subclass resolved.
 * Inflate delegates to ViewDataBinding.inflateInternal with the default component; with
 * attachToRoot false, the parent only supplies layout parameters and the view is not added to it.
 */
package com.seldara.wwiitv.channel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seldara.wwiitv.channel.R;

public abstract class ItemHomeVideoItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView videoImage;

  @NonNull
  public final TextView videoMeta;

  @NonNull
  public final TextView videoTitle;

  protected ItemHomeVideoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView videoImage, TextView videoMeta, TextView videoTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoImage = videoImage;
    this.videoMeta = videoMeta;
    this.videoTitle = videoTitle;
  }

  @NonNull
  public static ItemHomeVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemHomeVideoItemBinding>inflateInternal(inflater,
        R.layout.item_home_video_item, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
