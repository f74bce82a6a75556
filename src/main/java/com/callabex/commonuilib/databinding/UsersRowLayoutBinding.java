/*
 * Gives typed access to the root LinearLayout of users_row_layout and to a nested LinearLayout, an
 * image view and three text views, all found under it by id. inflate creates the layout and passes
 * its root to bind, which checks the ids in order and builds the holder only if all five are
 * found.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.callabex.commonuilib.R;

/**
 * Holds the views of R.layout.users_row_layout that have an id.
 */
public final class UsersRowLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout userLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView usernameTextView;

  @NonNull
  public final TextView roleTextView;

  @NonNull
  public final TextView roleInfoTextView;

  private UsersRowLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout userLayout, @NonNull ImageView image, @NonNull TextView usernameTextView, @NonNull TextView roleTextView, @NonNull TextView roleInfoTextView) {
    this.rootView = rootView;
    this.userLayout = userLayout;
    this.image = image;
    this.usernameTextView = usernameTextView;
    this.roleTextView = roleTextView;
    this.roleInfoTextView = roleInfoTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsersRowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsersRowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and false, the row gets its layout params from that parent without being added
    // to it; with true, the addView below adds it.
    View root = inflater.inflate(R.layout.users_row_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsersRowLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // If role_text_view is absent, the first three lookups succeed, role_info_text_view is never
    // searched, and the exception names role_text_view.
    missingId: {
      id = R.id.user_layout;
      // The search covers the subtrees of rootView's children, so a view nested at any depth under
      // a child is found; rootView itself is never matched.
      LinearLayout userLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLayout == null) {
        break missingId;
      }

      id = R.id.image;
      // A match with this id but of another class throws ClassCastException at this assignment.
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.username_text_view;
      TextView usernameTextView = ViewBindings.findChildViewById(rootView, id);
      if (usernameTextView == null) {
        break missingId;
      }

      id = R.id.role_text_view;
      TextView roleTextView = ViewBindings.findChildViewById(rootView, id);
      if (roleTextView == null) {
        break missingId;
      }

      id = R.id.role_info_text_view;
      TextView roleInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (roleInfoTextView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new UsersRowLayoutBinding((LinearLayout) rootView, userLayout, image, usernameTextView, roleTextView, roleInfoTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
