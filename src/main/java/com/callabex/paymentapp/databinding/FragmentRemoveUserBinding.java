/*
 * Binds the fragment_remove_user layout, exposing its ConstraintLayout root and the
 * UserRemoveConfirmationScreen child with id removeUserContainer. Both inflate overloads create
 * the view tree and hand it to bind. bind resolves the child once and returns the immutable
 * binding. If the child is missing, bind throws instead, so removeUserContainer is never null.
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

import com.callabex.commonuilib.screens.removeuser.UserRemoveConfirmationScreen;
import com.callabex.paymentapp.R;

public final class FragmentRemoveUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UserRemoveConfirmationScreen removeUserContainer;

  private FragmentRemoveUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull UserRemoveConfirmationScreen removeUserContainer) {
    this.rootView = rootView;
    this.removeUserContainer = removeUserContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemoveUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemoveUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; the actual add happens below and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_remove_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRemoveUserBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The block exits through its return on success or by break to the throw when
    // removeUserContainer is missing.
    missingId: {
      id = R.id.removeUserContainer;
      UserRemoveConfirmationScreen removeUserContainer = ViewBindings.findChildViewById(rootView, id);
      if (removeUserContainer == null) {
        break missingId;
      }

      return new FragmentRemoveUserBinding((ConstraintLayout) rootView, removeUserContainer);
    }
    // For a missing child, the message would end with the full name
    // com.callabex.paymentapp:id/removeUserContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
