/*
 * Wraps the dialog_supervisor_verify layout, a ConstraintLayout root holding one required
 * SupervisorVerifyUI child with ID multi_user_container. inflate builds the tree and passes it to
 * bind. bind either returns a binding with the root and that child or throws an exception naming
 * the missing ID.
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

import com.callabex.paymentapp.R;
import com.callabex.paymentapp.ui.multiUser.SupervisorVerifyUI;

public final class DialogSupervisorVerifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SupervisorVerifyUI multiUserContainer;

  private DialogSupervisorVerifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull SupervisorVerifyUI multiUserContainer) {
    this.rootView = rootView;
    this.multiUserContainer = multiUserContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSupervisorVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSupervisorVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent given here only shapes the root's layout params; it is added to the parent
    // afterwards only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_supervisor_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSupervisorVerifyBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      // id is recorded before searching rootView's children so that a failed lookup can be
      // reported by name.
      id = R.id.multi_user_container;
      SupervisorVerifyUI multiUserContainer = ViewBindings.findChildViewById(rootView, id);
      if (multiUserContainer == null) {
        break missingId;
      }

      return new DialogSupervisorVerifyBinding((ConstraintLayout) rootView, multiUserContainer);
    }
    // Runs only after the break, so id is R.id.multi_user_container, and getResourceName turns it
    // into the package:id/multi_user_container form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
