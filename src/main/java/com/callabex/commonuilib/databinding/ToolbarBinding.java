/*
 * Gives typed access to the views of the toolbar layout. inflate builds the tree from
 * R.layout.toolbar and hands its root to bind, which looks up six required children by id in a
 * fixed order and wraps them with the root. The first child not found ends the lookups and is
 * named in a NullPointerException, so a returned binding always has every field set.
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

public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButtonIntegrated;

  @NonNull
  public final ImageView imageButton;

  @NonNull
  public final ImageView menuButton;

  @NonNull
  public final TextView merchantNameText;

  @NonNull
  public final TextView userNameTv;

  @NonNull
  public final ConstraintLayout usernameLayout;

  /**
   * Private so that instances come only from bind, which supplies views already checked for null.
   */
  private ToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButtonIntegrated,
      @NonNull ImageView imageButton, @NonNull ImageView menuButton,
      @NonNull TextView merchantNameText, @NonNull TextView userNameTv,
      @NonNull ConstraintLayout usernameLayout) {
    this.rootView = rootView;
    this.closeButtonIntegrated = closeButtonIntegrated;
    this.imageButton = imageButton;
    this.menuButton = menuButton;
    this.merchantNameText = merchantNameText;
    this.userNameTv = userNameTv;
    this.usernameLayout = usernameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent and left detached; the caller adds it to a container
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then attaching by hand keeps the returned view the toolbar's
    // own root, which is what bind must receive.
    View root = inflater.inflate(R.layout.toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.closeButtonIntegrated;
      ImageView closeButtonIntegrated = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonIntegrated == null) {
        break missingId;
      }

      id = R.id.imageButton;
      ImageView imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.menuButton;
      ImageView menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.merchant_name_text;
      TextView merchantNameText = ViewBindings.findChildViewById(rootView, id);
      if (merchantNameText == null) {
        break missingId;
      }

      id = R.id.user_name_tv;
      TextView userNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      id = R.id.username_layout;
      // A nested ConstraintLayout found among the children; it is a separate view from the root
      // that is cast below.
      ConstraintLayout usernameLayout = ViewBindings.findChildViewById(rootView, id);
      if (usernameLayout == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new ToolbarBinding((ConstraintLayout) rootView, closeButtonIntegrated, imageButton,
          menuButton, merchantNameText, userNameTv, usernameLayout);
    }
    // getResourceName turns the int id into a readable name of the form package:id/entry. For
    // example, the name ends in id/menuButton if that view was the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
