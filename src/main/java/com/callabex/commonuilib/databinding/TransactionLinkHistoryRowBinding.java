/*
 * Binds the transaction_link_history_row layout: it finds nine required children and stores them
 * with the root in final fields. These include two nested ConstraintLayouts, several
 * MaterialTextViews, an icon and a divider. Callers obtain it through inflate, which inflates then
 * binds, or through bind on a view they already have. Both give a fully populated object or throw.
 * The class only holds references and changes no view state.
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
import com.google.android.material.textview.MaterialTextView;

public final class TransactionLinkHistoryRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView amount;

  /**
   * clMain and clMainOuter are separate ConstraintLayouts located by id under the root. Neither is
   * the root itself, which stays in rootView.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ConstraintLayout clMainOuter;

  @NonNull
  public final View divider;

  @NonNull
  public final MaterialTextView hour;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MaterialTextView merchantTransactionId;

  /**
   * Typed as a plain TextView, unlike the MaterialTextView fields, so code using it gets only
   * TextView methods without a cast.
   */
  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final MaterialTextView type;

  /**
   * Parameters follow the same alphabetical order as bind's lookups. Swapping two same-typed
   * arguments, such as hour and type, would still compile and store each view in the other's
   * field.
   */
  private TransactionLinkHistoryRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView amount, @NonNull ConstraintLayout clMain,
      @NonNull ConstraintLayout clMainOuter, @NonNull View divider, @NonNull MaterialTextView hour,
      @NonNull ImageView icon, @NonNull MaterialTextView merchantTransactionId,
      @NonNull TextView statusTextView, @NonNull MaterialTextView type) {
    this.rootView = rootView;
    this.amount = amount;
    this.clMain = clMain;
    this.clMainOuter = clMainOuter;
    this.divider = divider;
    this.hour = hour;
    this.icon = icon;
    this.merchantTransactionId = merchantTransactionId;
    this.statusTextView = statusTextView;
    this.type = type;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionLinkHistoryRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionLinkHistoryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches. The addView below does so only when asked, and then parent
    // must be non-null.
    View root = inflater.inflate(R.layout.transaction_link_history_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionLinkHistoryRowBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id still in "id".
    int id;
    missingId: {
      id = R.id.amount;
      // The found view is cast to the variable's declared type at this call. A view of another
      // class at this id throws ClassCastException rather than taking the missing-view path.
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

      id = R.id.merchant_transaction_id;
      MaterialTextView merchantTransactionId = ViewBindings.findChildViewById(rootView, id);
      if (merchantTransactionId == null) {
        break missingId;
      }

      id = R.id.status_text_view;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.type;
      MaterialTextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // Reached only when all nine ids resolved, and the root cast comes last.
      return new TransactionLinkHistoryRowBinding((ConstraintLayout) rootView, amount, clMain,
          clMainOuter, divider, hour, icon, merchantTransactionId, statusTextView, type);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
