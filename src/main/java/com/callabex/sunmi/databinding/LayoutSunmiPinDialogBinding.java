/*
 * Wraps the PIN dialog layout so callers get typed, non-null references to its amount and message
 * text views, PIN field, guideline and embedded LayoutPinKeyboard. Both inflate overloads end in
 * bind, which looks up the six required children by ID and only then calls the private
 * constructor, so an instance exists only when all were found. A missing view becomes a
 * NullPointerException naming its resource, and a root that is not a ConstraintLayout fails on the
 * cast.
 */
package com.callabex.sunmi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.sunmi.R;
import com.callabex.sunmi.pin_ui.LayoutPinKeyboard;

/**
 * A view binding class for the layout file R.layout.layout_sunmi_pin_dialog.
 */
public final class LayoutSunmiPinDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the view bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view with ID amountValue.
   */
  @NonNull
  public final TextView amountValue;

  /**
   * The view with ID etPin.
   */
  @NonNull
  public final EditText etPin;

  /**
   * The view with ID gl_top_bar_left.
   */
  @NonNull
  public final Guideline glTopBarLeft;

  /**
   * The view with ID layout_pin.
   */
  @NonNull
  public final LayoutPinKeyboard layoutPin;

  /**
   * The view with ID tvMessage.
   */
  @NonNull
  public final TextView tvMessage;

  /**
   * The view with ID tvTitle.
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * Private so bind is the only caller; it stores its arguments without checks, relying on bind
   * having rejected nulls.
   */
  private LayoutSunmiPinDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amountValue, @NonNull EditText etPin, @NonNull Guideline glTopBarLeft,
      @NonNull LayoutPinKeyboard layoutPin, @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.amountValue = amountValue;
    this.etPin = etPin;
    this.glTopBarLeft = glTopBarLeft;
    this.layoutPin = layoutPin;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSunmiPinDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is not attached and gets no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSunmiPinDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; when attachToParent is true the root is added afterward, so
    // the binding wraps the layout root rather than parent, and parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_sunmi_pin_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSunmiPinDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.amountValue;
      // The lookup type comes from the assignment, so a view with this ID but another class throws
      // ClassCastException here instead of taking the missing-view path.
      TextView amountValue = ViewBindings.findChildViewById(rootView, id);
      if (amountValue == null) {
        break missingId;
      }

      id = R.id.etPin;
      EditText etPin = ViewBindings.findChildViewById(rootView, id);
      if (etPin == null) {
        break missingId;
      }

      id = R.id.gl_top_bar_left;
      Guideline glTopBarLeft = ViewBindings.findChildViewById(rootView, id);
      if (glTopBarLeft == null) {
        break missingId;
      }

      id = R.id.layout_pin;
      LayoutPinKeyboard layoutPin = ViewBindings.findChildViewById(rootView, id);
      if (layoutPin == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutSunmiPinDialogBinding((ConstraintLayout) rootView, amountValue, etPin,
          glTopBarLeft, layoutPin, tvMessage, tvTitle);
    }
    // For example, a missing etPin gives a message ending in "com.callabex.sunmi:id/etPin".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
