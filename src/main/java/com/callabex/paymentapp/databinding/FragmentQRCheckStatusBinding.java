/*
 * Binds the fragment_q_r_check_status layout to typed fields: its ConstraintLayout root and the
 * QRCheckResultScreen child with id check_result_container. inflate creates the view tree,
 * optionally adds it to a parent, and passes it to bind. bind performs the single lookup and
 * either returns the binding or throws, so checkResultContainer is never null.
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

import com.callabex.commonuilib.screens.qr.QRCheckResultScreen;
import com.callabex.paymentapp.R;

public final class FragmentQRCheckStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QRCheckResultScreen checkResultContainer;

  private FragmentQRCheckStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull QRCheckResultScreen checkResultContainer) {
    this.rootView = rootView;
    this.checkResultContainer = checkResultContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQRCheckStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQRCheckStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so bind receives the layout root itself; a given parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_q_r_check_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQRCheckStatusBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If check_result_container is absent, control leaves this block and the throw below reports
    // that id by name.
    missingId: {
      id = R.id.check_result_container;
      QRCheckResultScreen checkResultContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkResultContainer == null) {
        break missingId;
      }

      return new FragmentQRCheckStatusBinding((ConstraintLayout) rootView, checkResultContainer);
    }
    // For a missing child the message would read "Missing required view with ID:
    // com.callabex.paymentapp:id/check_result_container".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
