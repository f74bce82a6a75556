/*
 * Gives typed access to the root ConstraintLayout of create_user_screen and to a toolbar, a user
 * form and a rounded button found under it by id. inflate creates the layout and passes its root
 * to bind, which checks the three ids in order and builds the holder only when all are present.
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
import com.callabex.commonuilib.uicomponents.Toolbar;
import com.callabex.commonuilib.uicomponents.UserForm;

/**
 * Holds the views of R.layout.create_user_screen that have an id.
 */
public final class CreateUserScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final UserForm userForm;

  @NonNull
  public final RoundedButton createUserButton;

  private CreateUserScreenBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar, @NonNull UserForm userForm, @NonNull RoundedButton createUserButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.userForm = userForm;
    this.createUserButton = createUserButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateUserScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateUserScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. A non-null parent only lends layout params, and any
    // attaching is done by the addView below.
    View root = inflater.inflate(R.layout.create_user_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateUserScreenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // If user_form is missing, id still holds its value at the break, create_user_button is never
    // looked up, and the exception names user_form.
    missingId: {
      id = R.id.toolbar;
      // Searches the subtrees of rootView's children, not rootView itself; a match of another
      // class throws ClassCastException on assignment.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.user_form;
      UserForm userForm = ViewBindings.findChildViewById(rootView, id);
      if (userForm == null) {
        break missingId;
      }

      id = R.id.create_user_button;
      RoundedButton createUserButton = ViewBindings.findChildViewById(rootView, id);
      if (createUserButton == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new CreateUserScreenBinding((ConstraintLayout) rootView, toolbar, userForm, createUserButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
