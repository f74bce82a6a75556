/*
 * Inflates the fragment_retail_home layout and wraps its root, which must itself be a
 * RetailHomeScreen, so callers get that screen typed. Both inflate overloads end in bind, which
 * does the cast, and the binding holds no child references.
 */
package com.callabex.paymentapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.callabex.commonuilib.screens.retail.RetailHomeScreen;
import com.callabex.paymentapp.R;

public final class FragmentRetailHomeBinding implements ViewBinding {
  @NonNull
  private final RetailHomeScreen rootView;

  private FragmentRetailHomeBinding(@NonNull final RetailHomeScreen rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RetailHomeScreen getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRetailHomeBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRetailHomeBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // stays false because attaching is done by hand below.
    final View root = inflater.inflate(R.layout.fragment_retail_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRetailHomeBinding bind(@NonNull final View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's top-level view is not a RetailHomeScreen.
    return new FragmentRetailHomeBinding((RetailHomeScreen) rootView);
  }
}
