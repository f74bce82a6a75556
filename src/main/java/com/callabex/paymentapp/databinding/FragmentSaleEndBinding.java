/*
 * Inflates fragment_sale_end and returns a binding whose root is the SaleEndScreen itself. All
 * construction passes through bind, which rejects null and casts.
 */
package com.callabex.paymentapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.callabex.commonuilib.screens.SaleEndScreen;
import com.callabex.paymentapp.R;

public final class FragmentSaleEndBinding implements ViewBinding {
  @NonNull
  private final SaleEndScreen rootView;

  private FragmentSaleEndBinding(@NonNull final SaleEndScreen rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SaleEndScreen getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSaleEndBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSaleEndBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.fragment_sale_end, parent, false);
    // Attaching happens only after inflation completes, so the parent never receives a half-built
    // view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSaleEndBinding bind(@NonNull final View rootView) {
    // Casting null would not throw, so this check stops a binding from being built around a null
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentSaleEndBinding((SaleEndScreen) rootView);
  }
}
