/*
 * Wraps an inflated status notification card layout so callers get typed references to its warning
 * icon and message text instead of looking them up by ID. The inflate overloads inflate the
 * layout, optionally attach it to a parent, then hand the root to bind, which resolves each child
 * view and fails fast if one is absent.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;

public final class StatusNotificationCardBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView icWarning;

  public final TextView message;

  private StatusNotificationCardBinding(ConstraintLayout rootView,
      ImageView icWarning, TextView message) {
    this.rootView = rootView;
    this.icWarning = icWarning;
    this.message = message;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the view binding.
   */
  public static StatusNotificationCardBinding inflate(LayoutInflater inflater) {
    // With a null parent the inflated view gets no parent layout params, and attachToParent must
    // stay false here or parent.addView would fail on null.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the view binding.
   */
  public static StatusNotificationCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards makes root always the
    // inflated card itself rather than the parent.
    View root = inflater.inflate(R.layout.status_notification_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds view
   */
  public static StatusNotificationCardBinding bind(View rootView) {
    int id;
    // The labeled block sends every failed lookup to the same error path while id still holds the
    // ID that was not found; for example, if ic_warning is found but message is not, id equals
    // R.id.message when the exception is built.
    missingId: {
      id = R.id.ic_warning;
      ImageView icWarning = ViewBindings.findChildViewById(rootView, id);
      if (icWarning == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new StatusNotificationCardBinding((ConstraintLayout) rootView, icWarning, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
