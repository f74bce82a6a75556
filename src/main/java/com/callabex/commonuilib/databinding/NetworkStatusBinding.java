/*
 * Wraps the network_status layout, a ConstraintLayout root with a connection image and a title, in
 * final typed fields. inflate inflates the layout, adds it to a parent if asked, and passes the
 * root to bind. bind requires both views and throws a NullPointerException naming the first id it
 * cannot find.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;
import com.google.android.material.textview.MaterialTextView;

public final class NetworkStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgConnection;

  @NonNull
  public final MaterialTextView title;

  private NetworkStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgConnection, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.imgConnection = imgConnection;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, reaches bind. Attaching happens
    // just below, and only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.network_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkStatusBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id of the missing required view.
    int id;
    missingId: {
      // img_connection is checked first, so if both views are missing, the error names
      // img_connection and not title.
      id = R.id.img_connection;
      ImageView imgConnection = ViewBindings.findChildViewById(rootView, id);
      if (imgConnection == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when both views exist. The cast throws ClassCastException if the root is not
      // a ConstraintLayout.
      return new NetworkStatusBinding((ConstraintLayout) rootView, imgConnection, title);
    }
    // id still holds whichever of the two ids failed, and getResourceName turns it into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
