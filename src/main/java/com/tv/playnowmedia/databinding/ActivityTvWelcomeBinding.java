/*
 * Abstract binding for the TV welcome layout that exposes twelve child views as public final
 * fields, so callers need no repeated findViewById calls. These include text views, buttons,
 * linear layouts, a frame container and a progress bar. A subclass looks each view up in the root
 * and passes it to the protected constructor in a fixed order. The static inflate builds the
 * layout standalone through the default binding component.
 */
package com.tv.playnowmedia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tv.playnowmedia.R;

public abstract class ActivityTvWelcomeBinding extends ViewDataBinding {
  @NonNull
  public final TextView accountRightNotSubscribedText;

  @NonNull
  public final TextView accountRightNotSubscribedTitleText;

  @NonNull
  public final Button exploreButton;

  @NonNull
  public final LinearLayout firetvLayout;

  /**
   * A FrameLayout, so other views can be added to it at run time rather than being declared here.
   */
  @NonNull
  public final FrameLayout plansContainer;

  @NonNull
  public final Button restoreButton;

  @NonNull
  public final LinearLayout subPlanLayout;

  @NonNull
  public final ProgressBar subPlanProgressBar;

  @NonNull
  public final Button svodButton;

  @NonNull
  public final LinearLayout welcomeLayout;

  @NonNull
  public final TextView welcomeMessage;

  @NonNull
  public final TextView welcomeTitle;

  /**
   * Parameters are positional and stored unchanged. There are four TextViews, three Buttons and
   * three LinearLayouts, so swapping two arguments of the same type still compiles and silently
   * binds the wrong view.
   */
  protected ActivityTvWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView accountRightNotSubscribedText,
      TextView accountRightNotSubscribedTitleText,
      Button exploreButton,
      LinearLayout firetvLayout,
      FrameLayout plansContainer,
      Button restoreButton,
      LinearLayout subPlanLayout,
      ProgressBar subPlanProgressBar,
      Button svodButton,
      LinearLayout welcomeLayout,
      TextView welcomeMessage,
      TextView welcomeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountRightNotSubscribedText = accountRightNotSubscribedText;
    this.accountRightNotSubscribedTitleText = accountRightNotSubscribedTitleText;
    this.exploreButton = exploreButton;
    this.firetvLayout = firetvLayout;
    this.plansContainer = plansContainer;
    this.restoreButton = restoreButton;
    this.subPlanLayout = subPlanLayout;
    this.subPlanProgressBar = subPlanProgressBar;
    this.svodButton = svodButton;
    this.welcomeLayout = welcomeLayout;
    this.welcomeMessage = welcomeMessage;
    this.welcomeTitle = welcomeTitle;
  }

  @NonNull
  public static ActivityTvWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and attachToRoot false, the root is returned unattached and the
    // caller must place getRoot() itself.
    return ViewDataBinding.<ActivityTvWelcomeBinding>inflateInternal(inflater, R.layout.activity_tv_welcome,
        null, false, DataBindingUtil.getDefaultComponent());
  }
}
