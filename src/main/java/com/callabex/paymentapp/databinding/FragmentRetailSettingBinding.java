/*
 * Inflates fragment_retail_setting and hands back its root typed as a RetailSettingScreen. The
 * inflate overloads funnel into bind, and bind only checks and casts the root, because the layout
 * exposes no child views.
 */
package com.callabex.paymentapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.callabex.commonuilib.screens.retail.RetailSettingScreen;
import com.callabex.paymentapp.R;

public final class FragmentRetailSettingBinding implements ViewBinding {
  @NonNull
  private final RetailSettingScreen rootView;

  private FragmentRetailSettingBinding(@NonNull final RetailSettingScreen rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RetailSettingScreen getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRetailSettingBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRetailSettingBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.fragment_retail_setting, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly. The one-argument inflate always passes false here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRetailSettingBinding bind(@NonNull final View rootView) {
    // Casting null would succeed and leave a binding with a null root, so null is rejected here
    // with a message naming the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentRetailSettingBinding((RetailSettingScreen) rootView);
  }
}
