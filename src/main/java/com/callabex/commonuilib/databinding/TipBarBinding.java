/*
 * Gives typed access to the eight views of the tip_bar layout: sale and tip text pairs, a table
 * number text, a table image and its container, and one more image. inflate builds the view tree
 * and passes its root to bind. bind resolves each id in a fixed order and creates the holder only
 * when every view is present; otherwise it throws with the resource name of the first absent id.
 * The fields refer to the same view objects that sit in the tree under getRoot.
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

public final class TipBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView saleAmountTextView;

  @NonNull
  public final TextView saleTextView;

  @NonNull
  public final ImageView tableImg;

  /**
   * Container of tableImg; each of the two ids is checked separately, so removing either one from
   * tip_bar makes bind throw.
   */
  @NonNull
  public final ConstraintLayout tableImgLayout;

  @NonNull
  public final TextView tableNumber;

  @NonNull
  public final TextView tipAmountTextView;

  @NonNull
  public final TextView tipTextView;

  private TipBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull TextView saleAmountTextView, @NonNull TextView saleTextView,
      @NonNull ImageView tableImg, @NonNull ConstraintLayout tableImgLayout,
      @NonNull TextView tableNumber, @NonNull TextView tipAmountTextView,
      @NonNull TextView tipTextView) {
    this.rootView = rootView;
    this.image = image;
    this.saleAmountTextView = saleAmountTextView;
    this.saleTextView = saleTextView;
    this.tableImg = tableImg;
    this.tableImgLayout = tableImgLayout;
    this.tableNumber = tableNumber;
    this.tipAmountTextView = tipAmountTextView;
    this.tipTextView = tipTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TipBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only to build the root's layout params; attaching is done below, so this
    // call returns the tip_bar root.
    View root = inflater.inflate(R.layout.tip_bar, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipBarBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its id can be reported.
    int id;
    // The order is image, sale_amount_text_view, sale_text_view, table_img, table_img_layout,
    // table_number, tip_amount_text_view, tip_text_view; if table_number and tip_text_view are
    // both absent, the message names table_number.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.sale_amount_text_view;
      TextView saleAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (saleAmountTextView == null) {
        break missingId;
      }

      id = R.id.sale_text_view;
      TextView saleTextView = ViewBindings.findChildViewById(rootView, id);
      if (saleTextView == null) {
        break missingId;
      }

      id = R.id.table_img;
      ImageView tableImg = ViewBindings.findChildViewById(rootView, id);
      if (tableImg == null) {
        break missingId;
      }

      id = R.id.table_img_layout;
      ConstraintLayout tableImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (tableImgLayout == null) {
        break missingId;
      }

      id = R.id.table_number;
      TextView tableNumber = ViewBindings.findChildViewById(rootView, id);
      if (tableNumber == null) {
        break missingId;
      }

      id = R.id.tip_amount_text_view;
      TextView tipAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (tipAmountTextView == null) {
        break missingId;
      }

      id = R.id.tip_text_view;
      TextView tipTextView = ViewBindings.findChildViewById(rootView, id);
      if (tipTextView == null) {
        break missingId;
      }

      // Runs only after all eight views were found; the cast requires tip_bar's top view to be a
      // ConstraintLayout.
      return new TipBarBinding((ConstraintLayout) rootView, image, saleAmountTextView, saleTextView,
          tableImg, tableImgLayout, tableNumber, tipAmountTextView, tipTextView);
    }
    // The int id is turned into a package:id/entry name, so the message reads, for example, as
    // ending in id/tip_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
