/*
 * Binds the fragment_launcher_toolbar_layout layout, exposing an image view, a text view and the
 * ConstraintLayout root. bind is the single entry point, reached directly or through either
 * inflate overload. It finds the image view and the text view by ID and throws if either is
 * absent. The third field, toolbarLayout, is not looked up at all: bind assigns it the root
 * itself, so it and getRoot refer to the same object.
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

public final class FragmentLauncherToolbarLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageButton;

  @NonNull
  public final TextView merchantNameText;

  /**
   * Same instance as rootView, so changes made through it apply to the whole inflated layout, not
   * to a child.
   */
  @NonNull
  public final ConstraintLayout toolbarLayout;

  /**
   * Only reachable through bind, after both child lookups have succeeded.
   */
  private FragmentLauncherToolbarLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageButton, @NonNull TextView merchantNameText,
      @NonNull ConstraintLayout toolbarLayout) {
    this.rootView = rootView;
    this.imageButton = imageButton;
    this.merchantNameText = merchantNameText;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLauncherToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLauncherToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always receives false for attaching, so the returned value is the layout root,
    // which bind requires.
    View root = inflater.inflate(R.layout.fragment_launcher_toolbar_layout, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLauncherToolbarLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so a failed lookup can be named in the exception.
    int id;
    // Leaving this block early skips the return and reaches the exception. With two lookups, the
    // text view is only checked once imageButton has been found.
    missingId: {
      id = R.id.imageButton;
      // Searches only below the root; the root carrying this ID would not count as a match.
      ImageView imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.merchant_name_text;
      TextView merchantNameText = ViewBindings.findChildViewById(rootView, id);
      if (merchantNameText == null) {
        break missingId;
      }

      // The root view itself is the toolbar layout.
      ConstraintLayout toolbarLayout = (ConstraintLayout) rootView;

      // Casts the root a second time for rootView; both fields end up referring to the same view.
      return new FragmentLauncherToolbarLayoutBinding((ConstraintLayout) rootView, imageButton,
          merchantNameText, toolbarLayout);
    }
    // Produces the full resource name of the missing ID, for example one ending in
    // id/merchant_name_text, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
