/*
 * Binds the fragment_restart_transaction layout, exposing its ConstraintLayout root both as
 * rootView and as foutcome, plus the RestartTransactionScreen child with id
 * restart_transaction_container. The inflate overloads create the tree and delegate to bind. bind
 * casts the root, looks up the one child and builds the immutable binding, or throws naming the
 * missing id. Callers reach the root through getRoot or foutcome, which return the same view.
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

import com.callabex.commonuilib.screens.RestartTransactionScreen;
import com.callabex.paymentapp.R;

public final class FragmentRestartTransactionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the root view itself, cast in bind, so it is identical to what getRoot returns rather
   * than a separate child.
   */
  @NonNull
  public final ConstraintLayout foutcome;

  @NonNull
  public final RestartTransactionScreen restartTransactionContainer;

  private FragmentRestartTransactionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout foutcome,
      @NonNull RestartTransactionScreen restartTransactionContainer) {
    this.rootView = rootView;
    this.foutcome = foutcome;
    this.restartTransactionContainer = restartTransactionContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRestartTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestartTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the parent must be non-null, since the inflated root is added to
    // it right after.
    View root = inflater.inflate(R.layout.fragment_restart_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestartTransactionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    ConstraintLayout foutcome = (ConstraintLayout) rootView;

    int id;
    // restart_transaction_container is the only required child; if it is missing, control breaks
    // to the throw, which names that id.
    missingId: {
      id = R.id.restart_transaction_container;
      RestartTransactionScreen restartTransactionContainer = ViewBindings.findChildViewById(rootView, id);
      if (restartTransactionContainer == null) {
        break missingId;
      }

      return new FragmentRestartTransactionBinding((ConstraintLayout) rootView, foutcome,
          restartTransactionContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
