/*
 * Concrete plan row binding that looks up planDescription, planFreeTrial, planPrice and planTitle
 * by id under the root, in the order the superclass constructor takes them, with zero local
 * fields.
 */
package com.seldara.wwiitv.channel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.seldara.wwiitv.channel.R;

public class MobileItemSubscriptionPlanItemBindingImpl extends MobileItemSubscriptionPlanItemBinding {
  public MobileItemSubscriptionPlanItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    super(bindingComponent, root, 0,
        root.findViewById(R.id.planDescription),
        root.findViewById(R.id.planFreeTrial),
        root.findViewById(R.id.planPrice),
        root.findViewById(R.id.planTitle));
  }
}
