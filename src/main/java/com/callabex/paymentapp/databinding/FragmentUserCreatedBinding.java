/*
 * Inflates fragment_user_created and exposes the UserCreatedScreen found under
 * userCreatedContainer alongside the ConstraintLayout root. Each inflate path ends in bind. Bind
 * locates the child once and either constructs the binding with both views or throws a
 * NullPointerException that names the absent ID.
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

import com.callabex.commonuilib.screens.createuser.UserCreatedScreen;
import com.callabex.paymentapp.R;

public final class FragmentUserCreatedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Assigned only from a successful lookup in bind, so it never holds null once a binding exists.
   */
  @NonNull
  public final UserCreatedScreen userCreatedContainer;

  private FragmentUserCreatedBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final UserCreatedScreen userCreatedContainer) {
    this.rootView = rootView;
    this.userCreatedContainer = userCreatedContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserCreatedBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserCreatedBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflation uses the parent only for layout params. The attach step below happens before bind,
    // so bind sees a root that may already have a parent.
    final View root = inflater.inflate(R.layout.fragment_user_created, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserCreatedBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = R.id.userCreatedContainer;
      // Returns null when no descendant of the root has this ID; the root itself is not
      // considered.
      final UserCreatedScreen userCreatedContainer = ViewBindings.findChildViewById(rootView, id);
      if (userCreatedContainer == null) {
        break missingId;
      }

      return new FragmentUserCreatedBinding((ConstraintLayout) rootView, userCreatedContainer);
    }
    // The ID is turned into its package-qualified name so the exception points at
    // userCreatedContainer in the layout.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
