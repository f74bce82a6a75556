/*
 * Holds typed references to the root ConstraintLayout of the transaction_history_date_row layout
 * and its three children: a RecyclerView and two TextViews. inflate builds the view tree and
 * delegates to bind. bind resolves the children by id and throws on the first missing one, so
 * every field of a returned instance is set.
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

public final class TransactionHistoryDateRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView childRecyclerView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView label;

  /**
   * Private, so bind is the only way to create an instance, after each argument was checked
   * non-null.
   */
  private TransactionHistoryDateRowBinding(@NonNull ConstraintLayout rootView,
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
  public static TransactionHistoryDateRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params during inflation; a null parent with attachToParent
   * true fails at addView with NullPointerException.
   */
  @NonNull
  public static TransactionHistoryDateRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.transaction_history_date_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionHistoryDateRowBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in "id".
    int id;
    missingId: {
      id = R.id.child_recyclerView;
      RecyclerView childRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (childRecyclerView == null) {
        break missingId;
      }

      // R.id.date is the same id constant that TransactionDetailsBinding looks up. The search
      // covers only the views under this rootView, so the two layouts do not collide.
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

      // Throws ClassCastException if the bound root is not a ConstraintLayout, even though all
      // three children resolved.
      return new TransactionHistoryDateRowBinding((ConstraintLayout) rootView, childRecyclerView,
          date, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
