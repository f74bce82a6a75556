/*
 * Wraps the item_limit layout, exposing four TextViews and a plain View found under its
 * ConstraintLayout root. inflate builds the root and passes it on. bind does the five id lookups
 * in a fixed order, builds the object only when all succeed, and otherwise throws naming the first
 * missing id.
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

public final class ItemLimitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvLimitValue;

  @NonNull
  public final TextView tvRem;

  @NonNull
  public final TextView tvRemainingValue;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed only as View, so methods of any subclass are not reachable without a cast.
   */
  @NonNull
  public final View vLine;

  private ItemLimitBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvLimitValue,
      @NonNull TextView tvRem, @NonNull TextView tvRemainingValue, @NonNull TextView tvTitle,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.tvLimitValue = tvLimitValue;
    this.tvRem = tvRem;
    this.tvRemainingValue = tvRemainingValue;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLimitBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false makes inflate return the item's own root even when parent is
    // given; here the parent is used only to build layout params.
    View root = inflater.inflate(R.layout.item_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLimitBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups stop at the first null, so only that one id is reported even if several views are
    // missing.
    missingId: {
      id = R.id.tv_limit_value;
      TextView tvLimitValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitValue == null) {
        break missingId;
      }

      id = R.id.tv_rem;
      TextView tvRem = ViewBindings.findChildViewById(rootView, id);
      if (tvRem == null) {
        break missingId;
      }

      id = R.id.tv_remaining_value;
      TextView tvRemainingValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingValue == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new ItemLimitBinding((ConstraintLayout) rootView, tvLimitValue, tvRem,
          tvRemainingValue, tvTitle, vLine);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; for
    // example, the name ends in id/tv_rem when that view is the first absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
