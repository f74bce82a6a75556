/*
 * Gives typed access to the root ConstraintLayout of user_remove_confirmation and to a toolbar, a
 * settings user view and two rounded buttons found under it by id. inflate creates the layout and
 * passes its root to bind, which checks the ids in order and builds the holder only if all four
 * are found. The fields are final and never reassigned.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.callabex.commonuilib.R;
import com.callabex.commonuilib.uicomponents.RoundedButton;
import com.callabex.commonuilib.uicomponents.SettingsUserView;
import com.callabex.commonuilib.uicomponents.Toolbar;

/**
 * Holds the views of R.layout.user_remove_confirmation that have an id.
 */
public final class UserRemoveConfirmationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SettingsUserView settingsUserView;

  @NonNull
  public final RoundedButton cancelButton;

  @NonNull
  public final RoundedButton removeButton;

  private UserRemoveConfirmationBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar, @NonNull SettingsUserView settingsUserView, @NonNull RoundedButton cancelButton, @NonNull RoundedButton removeButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.settingsUserView = settingsUserView;
    this.cancelButton = cancelButton;
    this.removeButton = removeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserRemoveConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, layout params declared on the layout's root are not
    // created; the three-argument overload takes a parent to supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserRemoveConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so bind gets the inflated root; when attaching is
    // requested, the addView below does it.
    View root = inflater.inflate(R.layout.user_remove_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserRemoveConfirmationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // If cancel_button is missing, id holds it at the break, remove_button is never searched, and
    // the exception names cancel_button.
    missingId: {
      id = R.id.toolbar;
      // Searches the subtrees of rootView's children, not rootView itself; a match of another
      // class throws ClassCastException on assignment.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.settings_user_view;
      SettingsUserView settingsUserView = ViewBindings.findChildViewById(rootView, id);
      if (settingsUserView == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      RoundedButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.remove_button;
      RoundedButton removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new UserRemoveConfirmationBinding((ConstraintLayout) rootView, toolbar, settingsUserView, cancelButton, removeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
