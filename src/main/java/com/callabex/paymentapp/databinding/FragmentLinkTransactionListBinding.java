/*
 * Binds the fragment_link_transaction_list layout to a ConstraintLayout root and a
 * QRTransactionListScreen child with id transaction_list_container. inflate turns the layout into
 * views and passes them to bind, which either finds the child and builds the binding or throws
 * naming the missing id.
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

import com.callabex.commonuilib.screens.qr.QRTransactionListScreen;
import com.callabex.paymentapp.R;

public final class FragmentLinkTransactionListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field name differs from the id transaction_list_container that bind searches for.
   */
  @NonNull
  public final QRTransactionListScreen transactionListContainer;

  private FragmentLinkTransactionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull QRTransactionListScreen transactionListContainer) {
    this.rootView = rootView;
    this.transactionListContainer = transactionListContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLinkTransactionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLinkTransactionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_link_transaction_list, parent, false);
    // When true, parent must not be null; addView places the view as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLinkTransactionListBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.transaction_list_container;
      // Null when the id is absent from the root's descendants, which ends the block through the
      // break.
      QRTransactionListScreen transactionListContainer = ViewBindings.findChildViewById(rootView, id);
      if (transactionListContainer == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new FragmentLinkTransactionListBinding((ConstraintLayout) rootView,
          transactionListContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
