/*
 * Inflates fragment_transaction_detail and exposes the TransactionDetailScreen under
 * transDetailContainer along with the ConstraintLayout root. The inflate overloads produce the
 * root view and delegate to bind. Bind performs the single child lookup and either builds the
 * binding or reports the missing ID.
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

import com.callabex.commonuilib.screens.transaction.TransactionDetailScreen;
import com.callabex.paymentapp.R;

public final class FragmentTransactionDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A descendant of rootView, found by ID in bind; it is final and public so callers reach the
   * screen directly.
   */
  @NonNull
  public final TransactionDetailScreen transDetailContainer;

  private FragmentTransactionDetailBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TransactionDetailScreen transDetailContainer) {
    this.rootView = rootView;
    this.transDetailContainer = transDetailContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransactionDetailBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransactionDetailBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflation never attaches on its own, which keeps the returned view equal to the layout's
    // root even when a parent is given.
    final View root = inflater.inflate(R.layout.fragment_transaction_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransactionDetailBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // The ID is stored before the lookup so the error path after the labeled block can report
      // which view was missing.
      id = R.id.transDetailContainer;
      final TransactionDetailScreen transDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (transDetailContainer == null) {
        break missingId;
      }

      return new FragmentTransactionDetailBinding((ConstraintLayout) rootView, transDetailContainer);
    }
    // Only reached via break when the lookup returned null. A missing transDetailContainer
    // surfaces here as a NullPointerException carrying the resource name.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
