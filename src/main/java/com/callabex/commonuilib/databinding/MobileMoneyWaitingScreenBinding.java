/*
 * Binds the mobile_money_waiting_screen layout to twelve typed view fields. inflate builds the
 * tree from R.layout.mobile_money_waiting_screen and passes its root to bind. bind finds each
 * required id below the root, casts it to the field's type and returns a binding only when none is
 * missing. Otherwise it throws NullPointerException naming the first absent id. getRoot returns
 * the ConstraintLayout the lookups ran on.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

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

public final class MobileMoneyWaitingScreenBinding implements ViewBinding {
  /**
   * Root returned by getRoot; all twelve public views sit below it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed ConstraintLayout here, although the mobile money screen's binding reads the same
   * animationView id as a LinearLayout.
   */
  @NonNull
  public final ConstraintLayout animationView;

  @NonNull
  public final RoundedButton cancelButton;

  @NonNull
  public final Guideline contentGuide;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final ImageView ivProvider;

  /**
   * Found under network_status_with_amount, a different id from the one the mobile money screen
   * uses for this view type.
   */
  @NonNull
  public final NetworkStatusWithAmount networkStatusWithAmount;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MaterialTextView tvTimeout;

  @NonNull
  public final MaterialTextView tvWaiting;

  /**
   * Reachable only through bind, so every field is known non-null once a binding exists.
   */
  private MobileMoneyWaitingScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout animationView, @NonNull RoundedButton cancelButton,
      @NonNull Guideline contentGuide, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull ImageView ivProvider, @NonNull NetworkStatusWithAmount networkStatusWithAmount,
      @NonNull ProgressBar pbProgress, @NonNull Toolbar toolbar,
      @NonNull MaterialTextView tvTimeout, @NonNull MaterialTextView tvWaiting) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.cancelButton = cancelButton;
    this.contentGuide = contentGuide;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.ivProvider = ivProvider;
    this.networkStatusWithAmount = networkStatusWithAmount;
    this.pbProgress = pbProgress;
    this.toolbar = toolbar;
    this.tvTimeout = tvTimeout;
    this.tvWaiting = tvWaiting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobileMoneyWaitingScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root has no container layout params until the caller places
    // getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobileMoneyWaitingScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns this layout's root, not parent;
    // parent only lends layout params.
    View root = inflater.inflate(R.layout.mobile_money_waiting_screen, parent, false);
    // With attachToParent true a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attach happens first, so if bind throws the root stays added to parent.
    return bind(root);
  }

  @NonNull
  public static MobileMoneyWaitingScreenBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    // Checks follow field order, so with both pb_progress and tv_waiting absent only pb_progress
    // is reported.
    missingId: {
      id = R.id.animationView;
      ConstraintLayout animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      RoundedButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.content_guide;
      Guideline contentGuide = ViewBindings.findChildViewById(rootView, id);
      if (contentGuide == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.iv_provider;
      ImageView ivProvider = ViewBindings.findChildViewById(rootView, id);
      if (ivProvider == null) {
        break missingId;
      }

      id = R.id.network_status_with_amount;
      // The result is cast to NetworkStatusWithAmount on assignment; a view of another class under
      // this id raises ClassCastException, not the missing-view error.
      NetworkStatusWithAmount networkStatusWithAmount = ViewBindings.findChildViewById(rootView, id);
      if (networkStatusWithAmount == null) {
        break missingId;
      }

      id = R.id.pb_progress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_timeout;
      MaterialTextView tvTimeout = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeout == null) {
        break missingId;
      }

      id = R.id.tv_waiting;
      MaterialTextView tvWaiting = ViewBindings.findChildViewById(rootView, id);
      if (tvWaiting == null) {
        break missingId;
      }

      // All twelve lookups succeeded; the root must be a ConstraintLayout for this cast.
      return new MobileMoneyWaitingScreenBinding((ConstraintLayout) rootView, animationView,
          cancelButton, contentGuide, guidelineBottom, guidelineLeft, guidelineRight, ivProvider,
          networkStatusWithAmount, pbProgress, toolbar, tvTimeout, tvWaiting);
    }
    // id holds the failed lookup, and getResourceName turns it into a readable name, such as
    // tv_timeout when tvTimeout was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
