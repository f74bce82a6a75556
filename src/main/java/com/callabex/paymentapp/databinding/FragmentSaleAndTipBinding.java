/*
 * Inflates fragment_sale_and_tip, whose root must be a FrameLayout, and exposes its SaleWithTip
 * child as a public field. Each inflate overload defers to bind, which looks the child up by ID
 * and fails fast if it is absent, so a returned binding always carries a non-null
 * saleWithTipContainer.
 */
package com.callabex.paymentapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.screens.SaleWithTip;
import com.callabex.paymentapp.R;

public final class FragmentSaleAndTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SaleWithTip saleWithTipContainer;

  private FragmentSaleAndTipBinding(@NonNull final FrameLayout rootView,
      @NonNull final SaleWithTip saleWithTipContainer) {
    this.rootView = rootView;
    this.saleWithTipContainer = saleWithTipContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSaleAndTipBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSaleAndTipBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.fragment_sale_and_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSaleAndTipBinding bind(@NonNull final View rootView) {
    int id;
    // The labeled block lets a failed lookup break out to the shared error path below, while the
    // success path returns from inside. The id variable stays set for the error message.
    missingId: {
      id = R.id.sale_with_tip_container;
      final SaleWithTip saleWithTipContainer = ViewBindings.findChildViewById(rootView, id);
      if (saleWithTipContainer == null) {
        break missingId;
      }

      return new FragmentSaleAndTipBinding((FrameLayout) rootView, saleWithTipContainer);
    }
    // Turns the numeric ID into its package-qualified resource name so the exception names the
    // view that is missing.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
