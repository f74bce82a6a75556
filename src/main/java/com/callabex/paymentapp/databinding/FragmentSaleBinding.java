/*
 * Inflates fragment_sale and exposes both its ConstraintLayout root and the SaleScreen child found
 * under the saleContainer ID. The inflate overloads pass the freshly inflated root to bind. Bind
 * resolves the child before constructing anything, so a layout without that ID never yields a
 * binding.
 */
package com.callabex.paymentapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.screens.SaleScreen;
import com.callabex.paymentapp.R;

public final class FragmentSaleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SaleScreen saleContainer;

  private FragmentSaleBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final SaleScreen saleContainer) {
    this.rootView = rootView;
    this.saleContainer = saleContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSaleBinding inflate(@NonNull final LayoutInflater inflater) {
    // Equivalent to inflating with no parent: the root gets no layout params from a parent and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSaleBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.fragment_sale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSaleBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = R.id.saleContainer;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view carries saleContainer.
      final SaleScreen saleContainer = ViewBindings.findChildViewById(rootView, id);
      if (saleContainer == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a ConstraintLayout; any other type
      // throws ClassCastException.
      return new FragmentSaleBinding((ConstraintLayout) rootView, saleContainer);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
