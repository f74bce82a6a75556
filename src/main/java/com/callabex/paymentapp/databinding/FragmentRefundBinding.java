/*
 * Binds the fragment_refund layout to typed fields: its ConstraintLayout root and the RefundScreen
 * child with id refundContainer. inflate builds the view tree, adds it to a parent only on
 * request, and passes it to bind. bind looks up the child and returns the binding, or throws if
 * the child is not in the tree.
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

import com.callabex.commonuilib.screens.RefundScreen;
import com.callabex.paymentapp.R;

public final class FragmentRefundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RefundScreen refundContainer;

  private FragmentRefundBinding(@NonNull ConstraintLayout rootView,
      @NonNull RefundScreen refundContainer) {
    this.rootView = rootView;
    this.refundContainer = refundContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRefundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRefundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the layout's own root, not the parent, comes back and
    // reaches bind.
    View root = inflater.inflate(R.layout.fragment_refund, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRefundBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null result for refundContainer breaks out to the throw, which reports that id by its
    // resource name.
    missingId: {
      id = R.id.refundContainer;
      RefundScreen refundContainer = ViewBindings.findChildViewById(rootView, id);
      if (refundContainer == null) {
        break missingId;
      }

      return new FragmentRefundBinding((ConstraintLayout) rootView, refundContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
