/*
 * Binds the card_pay_view layout. It holds text views, a Lottie animation, two RoundedButtons, a
 * Toolbar, a NetworkStatusWithAmount, an ImageView named qrcode and several nested layouts.
 * inflate builds the view tree and bind looks up each child by id. Fifteen required views throw a
 * NullPointerException when absent, while eight Guideline lookups may return null. All of them
 * become final fields, so callers must null-check the guideline fields but can use the rest
 * directly.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.callabex.commonuilib.R;
import com.callabex.commonuilib.uicomponents.NetworkStatusWithAmount;
import com.callabex.commonuilib.uicomponents.RoundedButton;
import com.callabex.commonuilib.uicomponents.Toolbar;
import com.google.android.material.textview.MaterialTextView;

public final class CardPayViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView actionText;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final RoundedButton cancelButton;

  @NonNull
  public final ConstraintLayout cardMethodLayout;

  /**
   * Typed as plain View, so any view class under cardText binds without a cast error. Callers
   * needing a specific type must cast it themselves.
   */
  @NonNull
  public final View cardText;

  /**
   * This field and the seven guideline fields after it are null when the layout has no view with
   * that id. bind never checks them, so read them only after a null check.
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

  @NonNull
  public final LinearLayout llAnimation;

  @NonNull
  public final RoundedButton moreOptionButton;

  @NonNull
  public final NetworkStatusWithAmount networkStatus;

  @NonNull
  public final TextView or;

  @NonNull
  public final ConstraintLayout qrMethodLayout;

  @NonNull
  public final ImageView qrcode;

  /**
   * Found by id under the root, so it is a separate view from rootView and getRoot(), not another
   * name for the root.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView scanToPay;

  @NonNull
  public final Toolbar toolbar;

  private CardPayViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView actionText, @NonNull LottieAnimationView animationView,
      @NonNull ConstraintLayout bottomLayout, @NonNull RoundedButton cancelButton,
      @NonNull ConstraintLayout cardMethodLayout, @NonNull View cardText,
      @Nullable Guideline guidelineBottom, @Nullable Guideline guidelineBottomInput,
      @Nullable Guideline guidelineLeft, @Nullable Guideline guidelineLeftInput,
      @Nullable Guideline guidelineMidInput, @Nullable Guideline guidelineRight,
      @Nullable Guideline guidelineRightInput, @Nullable Guideline guidelineTopInput,
      @NonNull LinearLayout llAnimation, @NonNull RoundedButton moreOptionButton,
      @NonNull NetworkStatusWithAmount networkStatus, @NonNull TextView or,
      @NonNull ConstraintLayout qrMethodLayout, @NonNull ImageView qrcode,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView scanToPay, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.animationView = animationView;
    this.bottomLayout = bottomLayout;
    this.cancelButton = cancelButton;
    this.cardMethodLayout = cardMethodLayout;
    this.cardText = cardText;
    this.guidelineBottom = guidelineBottom;
    this.guidelineBottomInput = guidelineBottomInput;
    this.guidelineLeft = guidelineLeft;
    this.guidelineLeftInput = guidelineLeftInput;
    this.guidelineMidInput = guidelineMidInput;
    this.guidelineRight = guidelineRight;
    this.guidelineRightInput = guidelineRightInput;
    this.guidelineTopInput = guidelineTopInput;
    this.llAnimation = llAnimation;
    this.moreOptionButton = moreOptionButton;
    this.networkStatus = networkStatus;
    this.or = or;
    this.qrMethodLayout = qrMethodLayout;
    this.qrcode = qrcode;
    this.rootLayout = rootLayout;
    this.scanToPay = scanToPay;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardPayViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardPayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only provides layout parameters during inflation. The add happens below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.card_pay_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPayViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On the first null lookup, the break leaves id pointing at that view. For example, if qrcode
    // is missing, every lookup through qr_method_layout succeeds, id is set to R.id.qrcode, and
    // the null result breaks out, so the error names qrcode.
    missingId: {
      id = R.id.actionText;
      MaterialTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      RoundedButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.card_method_layout;
      ConstraintLayout cardMethodLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardMethodLayout == null) {
        break missingId;
      }

      id = R.id.cardText;
      View cardText = ViewBindings.findChildViewById(rootView, id);
      if (cardText == null) {
        break missingId;
      }

      // Guidelines are optional and may be absent in some layout variants.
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

      // id was last set to guideline_top_input. That value is never reported, since no guideline
      // lookup breaks, and this line replaces it before the ll_animation check can fail.
      id = R.id.ll_animation;
      LinearLayout llAnimation = ViewBindings.findChildViewById(rootView, id);
      if (llAnimation == null) {
        break missingId;
      }

      id = R.id.moreOptionButton;
      RoundedButton moreOptionButton = ViewBindings.findChildViewById(rootView, id);
      if (moreOptionButton == null) {
        break missingId;
      }

      id = R.id.network_status;
      // The view under network_status must be a NetworkStatusWithAmount. Any other class fails
      // with ClassCastException at this assignment, not with the missing-view error.
      NetworkStatusWithAmount networkStatus = ViewBindings.findChildViewById(rootView, id);
      if (networkStatus == null) {
        break missingId;
      }

      id = R.id.or;
      TextView or = ViewBindings.findChildViewById(rootView, id);
      if (or == null) {
        break missingId;
      }

      id = R.id.qr_method_layout;
      ConstraintLayout qrMethodLayout = ViewBindings.findChildViewById(rootView, id);
      if (qrMethodLayout == null) {
        break missingId;
      }

      id = R.id.qrcode;
      ImageView qrcode = ViewBindings.findChildViewById(rootView, id);
      if (qrcode == null) {
        break missingId;
      }

      id = R.id.root_layout;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.scanToPay;
      TextView scanToPay = ViewBindings.findChildViewById(rootView, id);
      if (scanToPay == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The guideline arguments may be null here, but every other argument has passed its null
      // check. The cast requires the layout's top view to be a ConstraintLayout.
      return new CardPayViewBinding((ConstraintLayout) rootView, actionText, animationView,
          bottomLayout, cancelButton, cardMethodLayout, cardText, guidelineBottom,
          guidelineBottomInput, guidelineLeft, guidelineLeftInput, guidelineMidInput, guidelineRight,
          guidelineRightInput, guidelineTopInput, llAnimation, moreOptionButton, networkStatus, or,
          qrMethodLayout, qrcode, rootLayout, scanToPay, toolbar);
    }
    // Reports the first required view missing in lookup order, as a full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
