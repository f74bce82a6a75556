/*
 * Gives typed access to the root LinearLayout of user_form and to a title text view plus two pairs
 * of a TextInputLayout and a TextInputEditText, all found under it by id. inflate creates the
 * layout and passes its root to bind, which checks the ids in order and builds the holder only if
 * all five are found.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.callabex.commonuilib.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the views of R.layout.user_form that have an id.
 */
public final class UserFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextInputLayout userInputLayout;

  @NonNull
  public final TextInputEditText userInput;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextInputEditText passwordInput;

  private UserFormBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextInputLayout userInputLayout, @NonNull TextInputEditText userInput, @NonNull TextInputLayout passwordLayout, @NonNull TextInputEditText passwordInput) {
    this.rootView = rootView;
    this.title = title;
    this.userInputLayout = userInputLayout;
    this.userInput = userInput;
    this.passwordLayout = passwordLayout;
    this.passwordInput = passwordInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so bind receives the inflated root; a
    // non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.user_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFormBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // If the layout keeps password_layout but drops password_input, the first four lookups
    // succeed, id is left at password_input, and the exception names it.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.user_input_layout;
      TextInputLayout userInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (userInputLayout == null) {
        break missingId;
      }

      id = R.id.user_input;
      // The lookup descends through the subtrees of rootView's children, so an edit text nested
      // inside its input layout is still found; rootView itself is never matched.
      TextInputEditText userInput = ViewBindings.findChildViewById(rootView, id);
      if (userInput == null) {
        break missingId;
      }

      id = R.id.password_layout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.password_input;
      TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new UserFormBinding((LinearLayout) rootView, title, userInputLayout, userInput, passwordLayout, passwordInput);
    }
    // getResourceName yields the full name, which ends in id/password_input in that example.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
