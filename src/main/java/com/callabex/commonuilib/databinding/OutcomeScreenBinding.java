/*
 * Holds typed references to the views of the outcome_screen layout so callers can reach them
 * without repeated id lookups. Either inflate overload builds the view tree, optionally adds it to
 * a parent, and hands the root to bind. bind looks up each view by id and stops with a
 * NullPointerException naming the first required view it cannot find; otherwise it passes
 * everything to the private constructor. The guidelines, the remove-card icon and text, and
 * wantEReceiptButton may be absent and are then stored as null, while every other field is known
 * to hold a view once an instance exists. All fields are final, so an instance never changes after
 * construction.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;
import com.callabex.commonuilib.uicomponents.NetworkStatusWithAmount;
import com.callabex.commonuilib.uicomponents.RoundedButton;
import com.callabex.commonuilib.uicomponents.Toolbar;
import com.google.android.material.textview.MaterialTextView;

public final class OutcomeScreenBinding implements ViewBinding {
  /**
   * The top view of the inflated tree, returned by getRoot; bind casts it to ConstraintLayout, so
   * the layout's root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedButton closeButton;

  @Nullable
  public final Guideline guidelineBottom;

  @Nullable
  public final Guideline guidelineBottomInput;

  @Nullable
  public final Guideline guidelineLeft;

  @Nullable
  public final Guideline guidelineLeftInput;

  @Nullable
  public final Guideline guidelineMidInput;

  @Nullable
  public final Guideline guidelineRight;

  @Nullable
  public final Guideline guidelineRightInput;

  @Nullable
  public final Guideline guidelineTopInput;

  @NonNull
  public final NetworkStatusWithAmount networkStatus;

  /**
   * Not looked up by id: bind assigns the same cast root object that rootView holds, so it is
   * never null and always equals getRoot().
   */
  @NonNull
  public final ConstraintLayout paretn;

  @Nullable
  public final ImageView removeCardIcon;

  @Nullable
  public final MaterialTextView removeCardText;

  @NonNull
  public final MaterialTextView reversal;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView transactionIcon;

  @NonNull
  public final MaterialTextView transactionStatus;

  @NonNull
  public final MaterialTextView tvResultCode;

  @Nullable
  public final RoundedButton wantEReceiptButton;

  @NonNull
  public final RoundedButton wantReceiptButton;

  /**
   * Private, so the only way to get an instance is through bind, which calls this only after every
   * required view has been found.
   */
  private OutcomeScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedButton closeButton, @Nullable Guideline guidelineBottom,
      @Nullable Guideline guidelineBottomInput, @Nullable Guideline guidelineLeft,
      @Nullable Guideline guidelineLeftInput, @Nullable Guideline guidelineMidInput,
      @Nullable Guideline guidelineRight, @Nullable Guideline guidelineRightInput,
      @Nullable Guideline guidelineTopInput, @NonNull NetworkStatusWithAmount networkStatus,
      @NonNull ConstraintLayout paretn, @Nullable ImageView removeCardIcon,
      @Nullable MaterialTextView removeCardText, @NonNull MaterialTextView reversal,
      @NonNull Toolbar toolbar, @NonNull ImageView transactionIcon,
      @NonNull MaterialTextView transactionStatus, @NonNull MaterialTextView tvResultCode,
      @Nullable RoundedButton wantEReceiptButton, @NonNull RoundedButton wantReceiptButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.guidelineBottom = guidelineBottom;
    this.guidelineBottomInput = guidelineBottomInput;
    this.guidelineLeft = guidelineLeft;
    this.guidelineLeftInput = guidelineLeftInput;
    this.guidelineMidInput = guidelineMidInput;
    this.guidelineRight = guidelineRight;
    this.guidelineRightInput = guidelineRightInput;
    this.guidelineTopInput = guidelineTopInput;
    this.networkStatus = networkStatus;
    this.paretn = paretn;
    this.removeCardIcon = removeCardIcon;
    this.removeCardText = removeCardText;
    this.reversal = reversal;
    this.toolbar = toolbar;
    this.transactionIcon = transactionIcon;
    this.transactionStatus = transactionStatus;
    this.tvResultCode = tvResultCode;
    this.wantEReceiptButton = wantEReceiptButton;
    this.wantReceiptButton = wantReceiptButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_* attributes from the XML are not turned into layout params,
   * and the view is left unattached for the caller to place.
   */
  @NonNull
  public static OutcomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutcomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params from the XML, but attaching is
    // done by hand so that the returned view is this layout's root rather than the parent. bind
    // then runs on that root. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.outcome_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a root that is already inflated, for example one set by a fragment or an adapter.
   * Lookups run in declaration order, and only the required ones can end the method early.
   */
  @NonNull
  public static OutcomeScreenBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to the error below, with its id in "id".
    int id;
    // Breaking out leaves id holding the last id that was tried. Because the checks run in order,
    // only the first missing required view is reported. If both toolbar and tvResultCode are
    // absent, the message names toolbar.
    missingId: {
      id = R.id.closeButton;
      RoundedButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The eight guideline lookups are not checked, so any of them may be null without stopping
      // the bind.
      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guideline_bottom_input;
      Guideline guidelineBottomInput = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guideline_left_input;
      Guideline guidelineLeftInput = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guideline_mid_input;
      Guideline guidelineMidInput = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guideline_right_input;
      Guideline guidelineRightInput = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guideline_top_input;
      Guideline guidelineTopInput = ViewBindings.findChildViewById(rootView, id);

      id = R.id.network_status;
      NetworkStatusWithAmount networkStatus = ViewBindings.findChildViewById(rootView, id);
      if (networkStatus == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, before any of the
      // remaining lookups run.
      ConstraintLayout paretn = (ConstraintLayout) rootView;

      id = R.id.remove_card_icon;
      ImageView removeCardIcon = ViewBindings.findChildViewById(rootView, id);

      id = R.id.remove_card_text;
      MaterialTextView removeCardText = ViewBindings.findChildViewById(rootView, id);

      id = R.id.reversal;
      MaterialTextView reversal = ViewBindings.findChildViewById(rootView, id);
      if (reversal == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.transactionIcon;
      ImageView transactionIcon = ViewBindings.findChildViewById(rootView, id);
      if (transactionIcon == null) {
        break missingId;
      }

      id = R.id.transactionStatus;
      MaterialTextView transactionStatus = ViewBindings.findChildViewById(rootView, id);
      if (transactionStatus == null) {
        break missingId;
      }

      id = R.id.tv_result_code;
      MaterialTextView tvResultCode = ViewBindings.findChildViewById(rootView, id);
      if (tvResultCode == null) {
        break missingId;
      }

      id = R.id.wantEReceiptButton;
      RoundedButton wantEReceiptButton = ViewBindings.findChildViewById(rootView, id);

      id = R.id.wantReceiptButton;
      RoundedButton wantReceiptButton = ViewBindings.findChildViewById(rootView, id);
      if (wantReceiptButton == null) {
        break missingId;
      }

      return new OutcomeScreenBinding((ConstraintLayout) rootView, closeButton, guidelineBottom,
          guidelineBottomInput, guidelineLeft, guidelineLeftInput, guidelineMidInput,
          guidelineRight, guidelineRightInput, guidelineTopInput, networkStatus, paretn,
          removeCardIcon, removeCardText, reversal, toolbar, transactionIcon, transactionStatus,
          tvResultCode, wantEReceiptButton, wantReceiptButton);
    }
    // getResourceName turns the numeric id into its readable package:type/entry form, so the
    // message names the view in the layout, for example one ending in id/reversal.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
