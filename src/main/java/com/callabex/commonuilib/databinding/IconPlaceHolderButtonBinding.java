/*
 * Wraps the icon_place_holder_button layout and exposes five of its children as typed final fields
 * beside the ConstraintLayout root: two images, two texts and the inner mainButton layout. Both
 * inflate overloads pass the inflated root to bind. bind checks the five ids in turn and throws on
 * the first that finds no view.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;

public final class IconPlaceHolderButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icButton;

  /**
   * Found by id lookup, whereas getRoot returns the view given to bind; both are typed as
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout mainButton;

  @NonNull
  public final TextView title;

  private IconPlaceHolderButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull TextView description, @NonNull ImageView icButton,
      @NonNull ConstraintLayout mainButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.description = description;
    this.icButton = icButton;
    this.mainButton = mainButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconPlaceHolderButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconPlaceHolderButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root; attachment, if asked
    // for, happens next via addView and then needs a non-null parent.
    View root = inflater.inflate(R.layout.icon_place_holder_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconPlaceHolderButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // On a break, id holds the id whose lookup returned null, since each id is stored before its
    // lookup.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.ic_button;
      ImageView icButton = ViewBindings.findChildViewById(rootView, id);
      if (icButton == null) {
        break missingId;
      }

      id = R.id.mainButton;
      ConstraintLayout mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all five children are found.
      return new IconPlaceHolderButtonBinding((ConstraintLayout) rootView, backButton, description,
          icButton, mainButton, title);
    }
    // Example: if backButton and description exist but ic_button is missing, id is R.id.ic_button
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
