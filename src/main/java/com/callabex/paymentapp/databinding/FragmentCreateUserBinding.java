/*
 * Holds typed references for the fragment_create_user layout: the ConstraintLayout root and the
 * CreateUserScreen found under it. Views reach bind either from inflate or from the caller, and
 * bind either returns a complete binding or throws.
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

import com.callabex.commonuilib.screens.createuser.CreateUserScreen;
import com.callabex.paymentapp.R;

public final class FragmentCreateUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CreateUserScreen createUserContainer;

  /**
   * Takes views that bind has already checked; the constructor itself does not validate them.
   */
  private FragmentCreateUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull CreateUserScreen createUserContainer) {
    this.rootView = rootView;
    this.createUserContainer = createUserContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root view that was passed to bind.
    return rootView;
  }

  @NonNull
  public static FragmentCreateUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_create_user, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateUserBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.createUserContainer;
      // Yields null when no view under the root carries createUserContainer, which sends control
      // to the labeled break.
      CreateUserScreen createUserContainer = ViewBindings.findChildViewById(rootView, id);
      if (createUserContainer == null) {
        break missingId;
      }

      return new FragmentCreateUserBinding((ConstraintLayout) rootView, createUserContainer);
    }
    // The resource name of the failed id is looked up only on this error path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
