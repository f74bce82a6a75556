/*
 * Holds typed references to the root ConstraintLayout of the transaction_history_row layout and
 * eight children: four MaterialTextViews, two nested ConstraintLayouts, an ImageView and a plain
 * View. inflate creates the view tree and passes it to bind. bind resolves each child by id in
 * field order and throws NullPointerException naming the first absent id, so every field of a
 * returned instance is non-null.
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

public final class TransactionHistoryRowBinding implements ViewBinding {
  /**
   * Distinct from clMain and clMainOuter, which are looked up as children; this is the view that
   * bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView amount;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ConstraintLayout clMainOuter;

  /**
   * Typed as plain View, so whatever view carries the divider id is accepted. The other fields
   * fail with ClassCastException in bind if their id sits on a view of another class.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final MaterialTextView hour;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MaterialTextView method;

  @NonNull
  public final MaterialTextView type;

  private TransactionHistoryRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView amount, @NonNull ConstraintLayout clMain,
      @NonNull ConstraintLayout clMainOuter, @NonNull View divider, @NonNull MaterialTextView hour,
      @NonNull ImageView icon, @NonNull MaterialTextView method, @NonNull MaterialTextView type) {
    this.rootView = rootView;
    this.amount = amount;
    this.clMain = clMain;
    this.clMainOuter = clMainOuter;
    this.divider = divider;
    this.hour = hour;
    this.icon = icon;
    this.method = method;
    this.type = type;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionHistoryRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to LayoutInflater only for layout params. The view is attached by the addView
   * below when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static TransactionHistoryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.transaction_history_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionHistoryRowBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in "id".
    int id;
    missingId: {
      id = R.id.amount;
      MaterialTextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.cl_main;
      ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.cl_main_outer;
      ConstraintLayout clMainOuter = ViewBindings.findChildViewById(rootView, id);
      if (clMainOuter == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.hour;
      MaterialTextView hour = ViewBindings.findChildViewById(rootView, id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.method;
      MaterialTextView method = ViewBindings.findChildViewById(rootView, id);
      if (method == null) {
        break missingId;
      }

      id = R.id.type;
      MaterialTextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout.
      return new TransactionHistoryRowBinding((ConstraintLayout) rootView, amount, clMain,
          clMainOuter, divider, hour, icon, method, type);
    }
    // For example, if amount, cl_main and cl_main_outer resolve but divider does not, the block
    // exits with id set to R.id.divider, and the lookups for hour, icon, method and type are
    // skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
