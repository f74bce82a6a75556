/*
 * Binds the fragment_refund_amount layout, giving typed access to its ConstraintLayout root and
 * the RefundAmount child with id refund_amount_container. inflate creates the tree and passes it
 * to bind. bind performs the one lookup, then builds the immutable binding. A missing child makes
 * bind throw instead of returning a binding with a null field.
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

import com.callabex.commonuilib.screens.RefundAmount;
import com.callabex.paymentapp.R;

public final class FragmentRefundAmountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RefundAmount refundAmountContainer;

  private FragmentRefundAmountBinding(@NonNull ConstraintLayout rootView,
      @NonNull RefundAmount refundAmountContainer) {
    this.rootView = rootView;
    this.refundAmountContainer = refundAmountContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRefundAmountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRefundAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it shape the root's layout params without
    // inflate returning the parent itself.
    View root = inflater.inflate(R.layout.fragment_refund_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRefundAmountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Only refund_amount_container is required, so this block either returns or breaks to the
    // throw.
    missingId: {
      id = R.id.refund_amount_container;
      RefundAmount refundAmountContainer = ViewBindings.findChildViewById(rootView, id);
      if (refundAmountContainer == null) {
        break missingId;
      }

      return new FragmentRefundAmountBinding((ConstraintLayout) rootView, refundAmountContainer);
    }
    // Converts the numeric id to its resource name so the exception states which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
