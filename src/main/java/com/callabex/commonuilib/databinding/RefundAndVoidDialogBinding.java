/*
 * Binds the refund-and-void dialog layout to its root ConstraintLayout and five required children:
 * cancel, refund and void RoundedButtons, a header and a text view. inflate builds the tree from
 * R.layout.refund_and_void_dialog, optionally attaches it, and passes it to bind. bind checks each
 * id in turn and either returns a fully filled instance or throws a NullPointerException naming
 * the first missing id.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;
import com.callabex.commonuilib.uicomponents.HeaderLayout;
import com.callabex.commonuilib.uicomponents.RoundedButton;

public final class RefundAndVoidDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedButton cancelButton;

  @NonNull
  public final HeaderLayout headerTitle;

  @NonNull
  public final RoundedButton refundButton;

  @NonNull
  public final TextView text;

  @NonNull
  public final RoundedButton voidButton;

  /**
   * Only bind calls this, once all five lookups have succeeded, so every public field is non-null.
   */
  private RefundAndVoidDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedButton cancelButton, @NonNull HeaderLayout headerTitle,
      @NonNull RoundedButton refundButton, @NonNull TextView text,
      @NonNull RoundedButton voidButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.headerTitle = headerTitle;
    this.refundButton = refundButton;
    this.text = text;
    this.voidButton = voidButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefundAndVoidDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefundAndVoidDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root, which bind needs; a given parent
    // still supplies the root's layout params.
    View root = inflater.inflate(R.layout.refund_and_void_dialog, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefundAndVoidDialogBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // The lookup order fixes which id is reported: if both text and voidButton were missing,
      // text would be named, since it is checked first.
      id = R.id.cancelButton;
      RoundedButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.header_title;
      HeaderLayout headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.refundButton;
      RoundedButton refundButton = ViewBindings.findChildViewById(rootView, id);
      if (refundButton == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.voidButton;
      RoundedButton voidButton = ViewBindings.findChildViewById(rootView, id);
      if (voidButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new RefundAndVoidDialogBinding((ConstraintLayout) rootView, cancelButton, headerTitle,
          refundButton, text, voidButton);
    }
    // id still holds the lookup that broke out, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
