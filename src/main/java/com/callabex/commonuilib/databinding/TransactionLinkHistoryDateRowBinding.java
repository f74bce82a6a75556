/*
 * Binds one row of the transaction_link_history_date_row layout, which carries two TextViews and
 * its own RecyclerView, so each row can host a nested list. inflate and bind both end in the
 * private constructor, and bind refuses to build the object unless all three children exist.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;

public final class TransactionLinkHistoryDateRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This binding sets no adapter or layout manager on this inner RecyclerView. That is left to the
   * code that fills the row.
   */
  @NonNull
  public final RecyclerView childRecyclerView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView label;

  private TransactionLinkHistoryDateRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView childRecyclerView, @NonNull TextView date, @NonNull TextView label) {
    this.rootView = rootView;
    this.childRecyclerView = childRecyclerView;
    this.date = date;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionLinkHistoryDateRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionLinkHistoryDateRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with a false attach flag, letting parent supply layout params. When attachToParent
    // is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.transaction_link_history_date_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionLinkHistoryDateRowBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id still in "id".
    int id;
    missingId: {
      id = R.id.child_recyclerView;
      // If child_recyclerView is missing, date and label are never checked, and the error names
      // child_recyclerView.
      RecyclerView childRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (childRecyclerView == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new TransactionLinkHistoryDateRowBinding((ConstraintLayout) rootView, childRecyclerView,
          date, label);
    }
    // Resolves the id captured at the break into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
