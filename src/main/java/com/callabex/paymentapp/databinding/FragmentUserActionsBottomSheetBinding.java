/*
 * Inflates fragment_user_actions_bottom_sheet and exposes the root ConstraintLayout twice, as the
 * private rootView and the public container, plus the UserActions child. Inflate defers to bind.
 * Bind first casts the root into container, then looks up userActionsContainer, and either builds
 * the binding or throws a NullPointerException naming the missing ID.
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

import com.callabex.commonuilib.uicomponents.UserActions;
import com.callabex.paymentapp.R;

public final class FragmentUserActionsBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, since bind casts the root itself into this field. It gives
   * callers public access to the root without going through getRoot.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final UserActions userActionsContainer;

  private FragmentUserActionsBottomSheetBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ConstraintLayout container,
      @NonNull final UserActions userActionsContainer) {
    this.rootView = rootView;
    this.container = container;
    this.userActionsContainer = userActionsContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserActionsBottomSheetBinding inflate(
      @NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserActionsBottomSheetBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
      final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.fragment_user_actions_bottom_sheet, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserActionsBottomSheetBinding bind(@NonNull final View rootView) {
    // The cast runs before the child lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException even when userActionsContainer exists.
    final ConstraintLayout container = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.userActionsContainer;
      // Only descendants are searched. A null result jumps to the error path, and no binding is
      // created.
      final UserActions userActionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (userActionsContainer == null) {
        break missingId;
      }

      return new FragmentUserActionsBottomSheetBinding((ConstraintLayout) rootView, container, userActionsContainer);
    }
    // Builds the message from the resource name of userActionsContainer, the only required child
    // here.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
