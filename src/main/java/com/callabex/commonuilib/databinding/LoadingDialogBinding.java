/*
 * Binds a loading-dialog layout made of a logo, a progress bar, a message text and, in some
 * variants, a cancel button and up to nine guidelines. The inflate overloads load the layout and
 * pass the root to bind. bind looks up all thirteen children by id. Only the logo, progress bar
 * and message text are checked, so a missing one of those throws naming its id. The other ten
 * views are stored as given, null when absent.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;
import com.callabex.commonuilib.uicomponents.RoundedButton;

public final class LoadingDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Null when the bound tree has no btn_cancel, so a dialog bound without it offers no button
   * through this field.
   */
  @Nullable
  public final RoundedButton btnCancel;

  /**
   * The nine Guideline fields are never checked and are each null when their id is absent from the
   * bound tree.
   */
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

  /**
   * ivLogo, progressbar and tvLoaderMessage are the only child fields guaranteed non-null after
   * bind returns.
   */
  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ProgressBar progressbar;

  @Nullable
  public final Guideline topGuideline;

  @NonNull
  public final TextView tvLoaderMessage;

  /**
   * Takes the fourteen values in the order bind finds them, with the root first.
   */
  private LoadingDialogBinding(@NonNull ConstraintLayout rootView,
      @Nullable RoundedButton btnCancel, @Nullable Guideline guidelineBottom,
      @Nullable Guideline guidelineBottomInput, @Nullable Guideline guidelineLeft,
      @Nullable Guideline guidelineLeftInput, @Nullable Guideline guidelineMidInput,
      @Nullable Guideline guidelineRight, @Nullable Guideline guidelineRightInput,
      @Nullable Guideline guidelineTopInput, @NonNull ImageView ivLogo,
      @NonNull ProgressBar progressbar, @Nullable Guideline topGuideline,
      @NonNull TextView tvLoaderMessage) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.guidelineBottom = guidelineBottom;
    this.guidelineBottomInput = guidelineBottomInput;
    this.guidelineLeft = guidelineLeft;
    this.guidelineLeftInput = guidelineLeftInput;
    this.guidelineMidInput = guidelineMidInput;
    this.guidelineRight = guidelineRight;
    this.guidelineRightInput = guidelineRightInput;
    this.guidelineTopInput = guidelineTopInput;
    this.ivLogo = ivLogo;
    this.progressbar = progressbar;
    this.topGuideline = topGuideline;
    this.tvLoaderMessage = tvLoaderMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach step.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching; with attachToParent true, parent must not be null
    // or addView throws.
    View root = inflater.inflate(R.layout.loading_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingDialogBinding bind(@NonNull View rootView) {
    // Views absent from some layout variants are optional and not null-checked.
    int id;
    // Optional lookups update id but never break, so only the three checked views can lead to the
    // error below.
    missingId: {
      id = R.id.btn_cancel;
      // No null check: when btn_cancel is absent the field is stored as null.
      RoundedButton btnCancel = ViewBindings.findChildViewById(rootView, id);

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

      // First required check, so if the logo and message are both missing, the error names
      // iv_logo.
      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      // top_guideline falls between two required lookups but is optional like the other
      // guidelines.
      id = R.id.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_loader_message;
      // A missing message view makes the error name tv_loader_message, because id was set to it
      // just before.
      TextView tvLoaderMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvLoaderMessage == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new LoadingDialogBinding((ConstraintLayout) rootView, btnCancel, guidelineBottom,
          guidelineBottomInput, guidelineLeft, guidelineLeftInput, guidelineMidInput,
          guidelineRight, guidelineRightInput, guidelineTopInput, ivLogo, progressbar, topGuideline,
          tvLoaderMessage);
    }
    // Builds the NullPointerException message from the resource name of the first required view
    // that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
