/*
 * Binds the card_method_row layout. inflate builds the tree, and bind fetches the iv_method image
 * and the tv_method text from under the root, then stores them with the root. payMethodButton is
 * the root itself, cast rather than looked up, so only the image and text lookups can throw.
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

public final class CardMethodRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMethod;

  /**
   * The same instance as rootView, so anything set on it, such as a click listener, applies to the
   * whole row returned by getRoot().
   */
  @NonNull
  public final ConstraintLayout payMethodButton;

  @NonNull
  public final MaterialTextView tvMethod;

  private CardMethodRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivMethod,
      @NonNull ConstraintLayout payMethodButton, @NonNull MaterialTextView tvMethod) {
    this.rootView = rootView;
    this.ivMethod = ivMethod;
    this.payMethodButton = payMethodButton;
    this.tvMethod = tvMethod;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardMethodRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardMethodRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_method_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardMethodRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iv_method;
      ImageView ivMethod = ViewBindings.findChildViewById(rootView, id);
      if (ivMethod == null) {
        break missingId;
      }

      // This cast sits between the two lookups and leaves id at R.id.iv_method. That causes no
      // wrong report, because the next line overwrites id before tv_method can break out.
      ConstraintLayout payMethodButton = (ConstraintLayout) rootView;

      id = R.id.tv_method;
      MaterialTextView tvMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvMethod == null) {
        break missingId;
      }

      return new CardMethodRowBinding((ConstraintLayout) rootView, ivMethod, payMethodButton,
          tvMethod);
    }
    // Names iv_method or tv_method, whichever failed first. When both are missing, iv_method is
    // the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
