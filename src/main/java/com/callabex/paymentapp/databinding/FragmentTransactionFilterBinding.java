/*
 * Inflates fragment_transaction_filter and exposes its TransactionFiltersScreen child together
 * with the ConstraintLayout root. Inflation leads straight into bind. Bind resolves
 * transFilterContainer under the root, then casts the root, and throws if the child cannot be
 * found.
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

import com.callabex.commonuilib.screens.transaction.TransactionFiltersScreen;
import com.callabex.paymentapp.R;

public final class FragmentTransactionFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guaranteed non-null because bind only calls the constructor after a successful lookup.
   */
  @NonNull
  public final TransactionFiltersScreen transFilterContainer;

  private FragmentTransactionFilterBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TransactionFiltersScreen transFilterContainer) {
    this.rootView = rootView;
    this.transFilterContainer = transFilterContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransactionFilterBinding inflate(@NonNull final LayoutInflater inflater) {
    // Convenience form: the view is inflated without a parent, so the caller must attach it and
    // supply layout params itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransactionFilterBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.fragment_transaction_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransactionFilterBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = R.id.transFilterContainer;
      // The search covers descendants of rootView only; if the root itself carried this ID, the
      // lookup would still return null.
      final TransactionFiltersScreen transFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (transFilterContainer == null) {
        break missingId;
      }

      return new FragmentTransactionFilterBinding((ConstraintLayout) rootView, transFilterContainer);
    }
    // The label and the local share the name missingId; the label ends the block, while this
    // string holds the ID's resource name for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
