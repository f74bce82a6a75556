/*
 * Inflates fragment_tip_total_pay and exposes its TipTotalPayScreen child next to the
 * ConstraintLayout root. Callers either inflate a new view or bind an existing one. In both cases
 * bind looks up tip_total_pay_container once and fails with a named NullPointerException when it
 * is absent.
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

import com.callabex.commonuilib.screens.TipTotalPayScreen;
import com.callabex.paymentapp.R;

public final class FragmentTipTotalPayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set once in the constructor and only after bind has found the view, so it is non-null for the
   * binding's lifetime.
   */
  @NonNull
  public final TipTotalPayScreen tipTotalPayContainer;

  private FragmentTipTotalPayBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TipTotalPayScreen tipTotalPayContainer) {
    this.rootView = rootView;
    this.tipTotalPayContainer = tipTotalPayContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTipTotalPayBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTipTotalPayBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is fixed at false so that bind receives the inflated root itself, which addView
    // then attaches when requested.
    final View root = inflater.inflate(R.layout.fragment_tip_total_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTipTotalPayBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = R.id.tip_total_pay_container;
      final TipTotalPayScreen tipTotalPayContainer = ViewBindings.findChildViewById(rootView, id);
      if (tipTotalPayContainer == null) {
        break missingId;
      }

      return new FragmentTipTotalPayBinding((ConstraintLayout) rootView, tipTotalPayContainer);
    }
    // Resolves the int ID to its package-qualified name so the failure message identifies
    // tip_total_pay_container rather than a raw number.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
