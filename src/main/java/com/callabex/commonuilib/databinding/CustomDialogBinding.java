/*
 * Gives typed access to the root LinearLayout of custom_dialog and to six views found under it by
 * id: a header layout, an image, a text view and three rounded buttons. inflate creates the layout
 * and passes its root to bind. bind checks the ids in the order of the fields and builds the
 * holder only if none is missing, so every field refers to a view of the same inflated tree.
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
import com.callabex.commonuilib.uicomponents.HeaderLayout;
import com.callabex.commonuilib.uicomponents.RoundedButton;

/**
 * Holds the views of R.layout.custom_dialog that have an id.
 */
public final class CustomDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderLayout tvDialogTitle;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvDialogMessage;

  @NonNull
  public final RoundedButton btnPositive;

  @NonNull
  public final RoundedButton btnNegative;

  @NonNull
  public final RoundedButton btnClose;

  /**
   * Private, so bind is the only way to obtain a holder, and it passes only views it found.
   */
  private CustomDialogBinding(@NonNull LinearLayout rootView, @NonNull HeaderLayout tvDialogTitle, @NonNull ImageView ivLogo, @NonNull TextView tvDialogMessage, @NonNull RoundedButton btnPositive, @NonNull RoundedButton btnNegative, @NonNull RoundedButton btnClose) {
    this.rootView = rootView;
    this.tvDialogTitle = tvDialogTitle;
    this.ivLogo = ivLogo;
    this.tvDialogMessage = tvDialogMessage;
    this.btnPositive = btnPositive;
    this.btnNegative = btnNegative;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so bind receives the inflated root; a
    // non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.custom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // A layout holding btn_positive and btn_negative but no btn_close fails at the last step. Five
    // lookups succeed, id is left at btn_close, and the message names btn_close.
    missingId: {
      id = R.id.tv_dialog_title;
      // The search covers the subtrees of rootView's children, not rootView itself, and the first
      // match in child order wins; a match of another class throws ClassCastException at
      // assignment.
      HeaderLayout tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tv_dialog_message;
      TextView tvDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogMessage == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      RoundedButton btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.btn_negative;
      RoundedButton btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_close;
      RoundedButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new CustomDialogBinding((LinearLayout) rootView, tvDialogTitle, ivLogo, tvDialogMessage, btnPositive, btnNegative, btnClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
