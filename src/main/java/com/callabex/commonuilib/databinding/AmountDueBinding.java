/*
 * Wraps an inflated amount_due layout and exposes its five child views as final fields, so callers
 * skip repeated id lookups. Both inflate overloads build the view tree and then delegate to bind,
 * which resolves every child by id and constructs the binding only when all of them are found. A
 * missing child ends in a NullPointerException naming that id. The binding holds these view
 * references and keeps no other state.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;
import com.google.android.material.textview.MaterialTextView;

public final class AmountDueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView historyLabel;

  @NonNull
  public final MaterialTextView symbol;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final MaterialTextView value;

  @NonNull
  public final LinearLayout valueLayout;

  private AmountDueBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialTextView historyLabel,
      @NonNull MaterialTextView symbol, @NonNull MaterialTextView title,
      @NonNull MaterialTextView value, @NonNull LinearLayout valueLayout) {
    this.rootView = rootView;
    this.historyLabel = historyLabel;
    this.symbol = symbol;
    this.title = title;
    this.value = value;
    this.valueLayout = valueLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmountDueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmountDueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params from parent
    // without adding the view; the add happens just below, and only when asked. parent must be
    // non-null whenever attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.amount_due, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmountDueBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.historyLabel;
      // Each lookup searches the descendants of rootView, not rootView itself, and yields null
      // when no descendant carries the id.
      MaterialTextView historyLabel = ViewBindings.findChildViewById(rootView, id);
      if (historyLabel == null) {
        break missingId;
      }

      id = R.id.symbol;
      MaterialTextView symbol = ViewBindings.findChildViewById(rootView, id);
      if (symbol == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      MaterialTextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.valueLayout;
      LinearLayout valueLayout = ViewBindings.findChildViewById(rootView, id);
      if (valueLayout == null) {
        break missingId;
      }

      // The cast runs only after all five children are found, so a root that is not a
      // ConstraintLayout fails with ClassCastException rather than with the missing-view error.
      return new AmountDueBinding((ConstraintLayout) rootView, historyLabel, symbol, title, value,
          valueLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
