/*
 * Binds one end_of_day_row layout. Its root ConstraintLayout doubles as the clickable row and
 * holds a separator view plus four text views for amount, end date, start date and terminal.
 * inflate leads to bind, which takes the root itself as rowClick and then looks up the five
 * children by id, throwing if any is missing.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;
import com.google.android.material.textview.MaterialTextView;

public final class EndOfDayRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object that getRoot returns, so a click listener set here covers the whole row.
   */
  @NonNull
  public final ConstraintLayout rowClick;

  @NonNull
  public final View separator;

  @NonNull
  public final MaterialTextView tvAmount;

  @NonNull
  public final MaterialTextView tvEndDate;

  @NonNull
  public final MaterialTextView tvStartDate;

  @NonNull
  public final MaterialTextView tvTerminal;

  private EndOfDayRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rowClick, @NonNull View separator,
      @NonNull MaterialTextView tvAmount, @NonNull MaterialTextView tvEndDate,
      @NonNull MaterialTextView tvStartDate, @NonNull MaterialTextView tvTerminal) {
    this.rootView = rootView;
    this.rowClick = rowClick;
    this.separator = separator;
    this.tvAmount = tvAmount;
    this.tvEndDate = tvEndDate;
    this.tvStartDate = tvStartDate;
    this.tvTerminal = tvTerminal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EndOfDayRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EndOfDayRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.end_of_day_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EndOfDayRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rowClick is the root itself rather than a searched child, so no lookup or null check
      // happens here. This cast is the first place a root that is not a ConstraintLayout fails.
      ConstraintLayout rowClick = (ConstraintLayout) rootView;

      // id is set before each search so the failure message names the right view. For example, if
      // separator and tv_amount are found but tv_end_date is not, id ends at R.id.tv_end_date.
      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      MaterialTextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_end_date;
      MaterialTextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tv_start_date;
      MaterialTextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = R.id.tv_terminal;
      MaterialTextView tvTerminal = ViewBindings.findChildViewById(rootView, id);
      if (tvTerminal == null) {
        break missingId;
      }

      // The root arrives twice: once as the private rootView behind getRoot and once as the public
      // rowClick field.
      return new EndOfDayRowBinding((ConstraintLayout) rootView, rowClick, separator, tvAmount,
          tvEndDate, tvStartDate, tvTerminal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
