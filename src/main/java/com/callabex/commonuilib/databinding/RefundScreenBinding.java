/*
 * Binds the refund screen layout, R.layout.refund_screen, to typed fields: a cancel image, a
 * charge button, three guidelines, a keyboard, a network status view with amount and a toolbar.
 * Both inflate overloads end in bind, which resolves the eight children by id under the root in a
 * fixed order. It constructs the binding only when all eight are present; the first absent id ends
 * the search and is reported by resource name in a NullPointerException. The root must be a
 * ConstraintLayout for the final cast.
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
import com.callabex.commonuilib.uicomponents.KeyboardView;
import com.callabex.commonuilib.uicomponents.NetworkStatusWithAmount;
import com.callabex.commonuilib.uicomponents.RoundedButton;
import com.callabex.commonuilib.uicomponents.Toolbar;

public final class RefundScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final RoundedButton btnCharge;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final KeyboardView keyboardView;

  /**
   * The field is typed NetworkStatusWithAmount and is looked up under R.id.network_status, the
   * second-to-last check in bind.
   */
  @NonNull
  public final NetworkStatusWithAmount networkStatus;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The constructor is private; bind is the only caller and passes only non-null views.
   */
  private RefundScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnCancel,
      @NonNull RoundedButton btnCharge, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull KeyboardView keyboardView, @NonNull NetworkStatusWithAmount networkStatus,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCharge = btnCharge;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.keyboardView = keyboardView;
    this.networkStatus = networkStatus;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefundScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no layout params from a container and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefundScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root, not the parent;
    // attachment, if requested, happens on the next lines.
    View root = inflater.inflate(R.layout.refund_screen, parent, false);
    if (attachToParent) {
      // The caller must pass a non-null parent when asking for attachment.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefundScreenBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // For example, a layout lacking both keyboardView and toolbar fails at keyboardView, the
      // earlier of the two lookups.
      id = R.id.btn_cancel;
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_charge;
      RoundedButton btnCharge = ViewBindings.findChildViewById(rootView, id);
      if (btnCharge == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      // Guidelines only position other views, yet they are still required: a layout without
      // guideline_left fails here just as a missing button would.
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

      id = R.id.keyboardView;
      KeyboardView keyboardView = ViewBindings.findChildViewById(rootView, id);
      if (keyboardView == null) {
        break missingId;
      }

      id = R.id.network_status;
      NetworkStatusWithAmount networkStatus = ViewBindings.findChildViewById(rootView, id);
      if (networkStatus == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the root view is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new RefundScreenBinding((ConstraintLayout) rootView, btnCancel, btnCharge,
          guidelineBottom, guidelineLeft, guidelineRight, keyboardView, networkStatus, toolbar);
    }
    // This line is reached only by a break; getResourceName converts the stored int into a
    // readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
