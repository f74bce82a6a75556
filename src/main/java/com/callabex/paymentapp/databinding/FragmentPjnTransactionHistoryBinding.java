/*
 * Binds the fragment_pjn_transaction_history layout, exposing the PjnTransactionListScreen with id
 * transaction_list_container and the TextView tvNoRecord under a ConstraintLayout root. The
 * inflate overloads build the view tree and pass it to bind. bind looks up both children in turn
 * and returns a binding only if both exist, so neither field is ever null. getRoot returns the
 * root handed to bind.
 */
package com.callabex.paymentapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.paymentapp.R;
import com.callabex.paymentapp.ui.payJustNow.PjnTransactionListScreen;

public final class FragmentPjnTransactionHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PjnTransactionListScreen transactionListContainer;

  @NonNull
  public final TextView tvNoRecord;

  private FragmentPjnTransactionHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull PjnTransactionListScreen transactionListContainer, @NonNull TextView tvNoRecord) {
    this.rootView = rootView;
    this.transactionListContainer = transactionListContainer;
    this.tvNoRecord = tvNoRecord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPjnTransactionHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPjnTransactionHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pjn_transaction_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPjnTransactionHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in declaration order, and id is reassigned before each one so the exception
      // names whichever view was missing first.
      id = R.id.transaction_list_container;
      PjnTransactionListScreen transactionListContainer = ViewBindings.findChildViewById(rootView, id);
      if (transactionListContainer == null) {
        break missingId;
      }

      // Reached only when the list container was found; if tvNoRecord is missing, id now holds
      // R.id.tvNoRecord and the message names it.
      id = R.id.tvNoRecord;
      TextView tvNoRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRecord == null) {
        break missingId;
      }

      return new FragmentPjnTransactionHistoryBinding((ConstraintLayout) rootView, transactionListContainer, tvNoRecord);
    }
    // getResourceName gives the full name, so the message reads like "Missing required view with
    // ID: com.callabex.paymentapp:id/tvNoRecord".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
