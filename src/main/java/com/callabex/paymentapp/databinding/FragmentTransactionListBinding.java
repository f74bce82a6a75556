/*
 * Binds the transaction list layout to typed fields. The inflate overloads build the views from
 * the layout and hand the root to bind. bind looks up the one required child by id and wraps it
 * together with the root. If that child is absent, bind throws and names the missing id. Callers
 * use getRoot as the screen's view and transHistContainer for the list itself.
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
import com.callabex.commonuilib.screens.transaction.TransactionListScreen;
import com.callabex.paymentapp.R;

/**
 * Holds the views of R.layout.fragment_transaction_list that have an id.
 */
public final class FragmentTransactionListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TransactionListScreen transHistContainer;

  private FragmentTransactionListBinding(@NonNull ConstraintLayout rootView, @NonNull TransactionListScreen transHistContainer) {
    this.rootView = rootView;
    this.transHistContainer = transHistContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransactionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransactionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, so the returned View is the layout's
    // own root and not the parent; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.fragment_transaction_list, parent, false);
    if (attachToParent) {
      // When attachToParent is true, the caller must pass a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransactionListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // On success the block returns, so control only reaches the code after it when a lookup
    // failed, and id then holds the id of the view that was not found.
    missingId: {
      id = R.id.trans_hist_container;
      TransactionListScreen transHistContainer = ViewBindings.findChildViewById(rootView, id);
      if (transHistContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new FragmentTransactionListBinding((ConstraintLayout) rootView, transHistContainer);
    }
    // Turns the numeric id into its resource name, of the form package:id/name, so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
