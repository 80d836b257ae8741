/*
 * Abstract binding for one home list item layout that exposes its image and title views, which a
 * subclass supplies. It also offers an inflate factory that takes a parent and an attach flag,
 * using the default binding component.
 */
package com.tv.playnowmedia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tv.playnowmedia.R;

public abstract class HomeBottomListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView videoImage;

  @NonNull
  public final TextView videoTitle;

  /**
   * The image view comes first and the title second. Both fields are final, so one binding
   * instance always refers to the same two views.
   */
  protected HomeBottomListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView videoImage,
      TextView videoTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoImage = videoImage;
    this.videoTitle = videoTitle;
  }

  @NonNull
  public static HomeBottomListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the list's parent with attachToRoot false sizes the item by that parent's layout
    // params without adding it to the parent.
    return ViewDataBinding.<HomeBottomListItemBinding>inflateInternal(inflater, R.layout.home_bottom_list_item,
        root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
