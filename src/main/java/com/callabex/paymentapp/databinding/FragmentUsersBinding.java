/*
 * Inflates fragment_users and exposes its UsersScreen child under users_container next to the
 * ConstraintLayout root. Every entry point ends in bind, which does one lookup and one cast. A
 * returned binding therefore always holds both references, and an incomplete layout throws
 * instead.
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

import com.callabex.commonuilib.screens.settings.UsersScreen;
import com.callabex.paymentapp.R;

public final class FragmentUsersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Non-null by construction: bind reaches the constructor only after finding this view.
   */
  @NonNull
  public final UsersScreen usersContainer;

  private FragmentUsersBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final UsersScreen usersContainer) {
    this.rootView = rootView;
    this.usersContainer = usersContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUsersBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUsersBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Always inflates without attaching, so the view that bind receives is the layout's own root
    // and not the parent.
    final View root = inflater.inflate(R.layout.fragment_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUsersBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = R.id.users_container;
      // A null result means the layout has no users_container beneath its root, and control breaks
      // to the error path.
      final UsersScreen usersContainer = ViewBindings.findChildViewById(rootView, id);
      if (usersContainer == null) {
        break missingId;
      }

      return new FragmentUsersBinding((ConstraintLayout) rootView, usersContainer);
    }
    // Converts the stored ID into its resource name so the NullPointerException states which
    // required view was missing.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
