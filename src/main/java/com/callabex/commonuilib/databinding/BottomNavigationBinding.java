/*
 * Binds the bottom_navigation layout to typed fields so callers can reach its views without
 * calling findViewById themselves. Both inflate overloads build the view tree and end in bind.
 * bind looks up twelve required child views by id under the root and hands them, with the root, to
 * the private constructor. The views form four groups of card, image and text: history, link, pjn
 * and sale. If any of the twelve ids is missing, creation fails with a NullPointerException that
 * names the id, rather than leaving a null field.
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

public final class BottomNavigationBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to ConstraintLayout, so the layout's top
   * view must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout historyCardView;

  @NonNull
  public final ImageView historyImageView;

  @NonNull
  public final TextView historyTextView;

  @NonNull
  public final ConstraintLayout linkCardView;

  @NonNull
  public final ImageView linkImageView;

  @NonNull
  public final TextView linkTextView;

  @NonNull
  public final ConstraintLayout pjnCardView;

  @NonNull
  public final ImageView pjnImageView;

  @NonNull
  public final TextView pjnTextView;

  @NonNull
  public final ConstraintLayout saleCardView;

  @NonNull
  public final ImageView saleImageView;

  @NonNull
  public final TextView saleTextView;

  /**
   * Only called from bind, and only after all twelve lookups have succeeded, which is why every
   * parameter can be non-null.
   */
  private BottomNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout historyCardView, @NonNull ImageView historyImageView,
      @NonNull TextView historyTextView, @NonNull ConstraintLayout linkCardView,
      @NonNull ImageView linkImageView, @NonNull TextView linkTextView,
      @NonNull ConstraintLayout pjnCardView, @NonNull ImageView pjnImageView,
      @NonNull TextView pjnTextView, @NonNull ConstraintLayout saleCardView,
      @NonNull ImageView saleImageView, @NonNull TextView saleTextView) {
    this.rootView = rootView;
    this.historyCardView = historyCardView;
    this.historyImageView = historyImageView;
    this.historyTextView = historyTextView;
    this.linkCardView = linkCardView;
    this.linkImageView = linkImageView;
    this.linkTextView = linkTextView;
    this.pjnCardView = pjnCardView;
    this.pjnImageView = pjnImageView;
    this.pjnTextView = pjnTextView;
    this.saleCardView = saleCardView;
    this.saleImageView = saleImageView;
    this.saleTextView = saleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false. A given parent only supplies layout
    // parameters for the root, and the add is done separately below.
    View root = inflater.inflate(R.layout.bottom_navigation, parent, false);
    // parent is dereferenced when attachToParent is true, so it must be non-null in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomNavigationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its resource id in id, then breaks out of this labeled block on the
    // first null result. The code after the block therefore sees the first missing id in this
    // order. For example, if history_card_view is found but history_image_view is not, id holds
    // R.id.history_image_view, even when later views are missing too.
    missingId: {
      id = R.id.history_card_view;
      // findChildViewById returns the view typed by this assignment. A view of another class under
      // this id fails with a ClassCastException here, not as a missing view.
      ConstraintLayout historyCardView = ViewBindings.findChildViewById(rootView, id);
      if (historyCardView == null) {
        break missingId;
      }

      id = R.id.history_image_view;
      ImageView historyImageView = ViewBindings.findChildViewById(rootView, id);
      if (historyImageView == null) {
        break missingId;
      }

      id = R.id.history_text_view;
      TextView historyTextView = ViewBindings.findChildViewById(rootView, id);
      if (historyTextView == null) {
        break missingId;
      }

      id = R.id.link_card_view;
      ConstraintLayout linkCardView = ViewBindings.findChildViewById(rootView, id);
      if (linkCardView == null) {
        break missingId;
      }

      id = R.id.link_image_view;
      ImageView linkImageView = ViewBindings.findChildViewById(rootView, id);
      if (linkImageView == null) {
        break missingId;
      }

      id = R.id.link_text_view;
      TextView linkTextView = ViewBindings.findChildViewById(rootView, id);
      if (linkTextView == null) {
        break missingId;
      }

      id = R.id.pjn_card_view;
      ConstraintLayout pjnCardView = ViewBindings.findChildViewById(rootView, id);
      if (pjnCardView == null) {
        break missingId;
      }

      id = R.id.pjn_image_view;
      ImageView pjnImageView = ViewBindings.findChildViewById(rootView, id);
      if (pjnImageView == null) {
        break missingId;
      }

      id = R.id.pjn_text_view;
      TextView pjnTextView = ViewBindings.findChildViewById(rootView, id);
      if (pjnTextView == null) {
        break missingId;
      }

      id = R.id.sale_card_view;
      ConstraintLayout saleCardView = ViewBindings.findChildViewById(rootView, id);
      if (saleCardView == null) {
        break missingId;
      }

      id = R.id.sale_image_view;
      ImageView saleImageView = ViewBindings.findChildViewById(rootView, id);
      if (saleImageView == null) {
        break missingId;
      }

      id = R.id.sale_text_view;
      TextView saleTextView = ViewBindings.findChildViewById(rootView, id);
      if (saleTextView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned views. The root cast throws
      // ClassCastException if the top view is not a ConstraintLayout.
      return new BottomNavigationBinding((ConstraintLayout) rootView, historyCardView,
          historyImageView, historyTextView, linkCardView, linkImageView, linkTextView,
          pjnCardView, pjnImageView, pjnTextView, saleCardView, saleImageView, saleTextView);
    }
    // Converts the numeric id to its full resource name, in the form package:id/entry, so the
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind and inflate never return a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
