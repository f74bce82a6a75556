/*
 * Binds the fragment_refund_and_void_popup layout, exposing its ConstraintLayout root and the
 * ApproveRefundScreen child with id approve_refund_container. The inflate overloads create the
 * view tree and delegate to bind. bind looks up the child once and stores both views in final
 * fields. It throws if the child is absent, so the binding always holds non-null views.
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

import com.callabex.commonuilib.screens.ApproveRefundScreen;
import com.callabex.paymentapp.R;

public final class FragmentRefundAndVoidPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ApproveRefundScreen approveRefundContainer;

  private FragmentRefundAndVoidPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ApproveRefundScreen approveRefundContainer) {
    this.rootView = rootView;
    this.approveRefundContainer = approveRefundContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRefundAndVoidPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRefundAndVoidPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation means the returned view is the layout root, which bind then casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_refund_and_void_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRefundAndVoidPopupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a missing child, control breaks to the throw below, with id identifying
    // approve_refund_container.
    missingId: {
      id = R.id.approve_refund_container;
      ApproveRefundScreen approveRefundContainer = ViewBindings.findChildViewById(rootView, id);
      if (approveRefundContainer == null) {
        break missingId;
      }

      return new FragmentRefundAndVoidPopupBinding((ConstraintLayout) rootView,
          approveRefundContainer);
    }
    // The message takes the resource name, so it reads "Missing required view with ID:
    // com.callabex.paymentapp:id/approve_refund_container".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
