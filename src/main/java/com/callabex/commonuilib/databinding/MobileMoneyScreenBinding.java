/*
 * Binds the mobile_money_screen layout to seventeen typed view fields. inflate builds the tree
 * from R.layout.mobile_money_screen and passes its root to bind. bind looks up each required id
 * below that root and casts the result to the field's declared type. Only if every lookup
 * succeeded does it build the binding around the root as a ConstraintLayout. Callers read views
 * such as mobileInput or rvPaymentMethods straight from the public fields; the binding only holds
 * references and sets no text, listeners or adapters.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;
import com.callabex.commonuilib.uicomponents.HeaderLayout;
import com.callabex.commonuilib.uicomponents.NetworkStatusWithAmount;
import com.callabex.commonuilib.uicomponents.RoundedButton;
import com.callabex.commonuilib.uicomponents.Toolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public final class MobileMoneyScreenBinding implements ViewBinding {
  /**
   * Root all seventeen views were found under; returned by getRoot and never reassigned.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed LinearLayout here, while the waiting screen's binding types the same animationView id as
   * a ConstraintLayout; each binding follows its own layout.
   */
  @NonNull
  public final LinearLayout animationView;

  @NonNull
  public final RoundedButton button;

  @NonNull
  public final RoundedButton cancelButton;

  /**
   * Held as a plain TextView, so only TextView members are reachable through this field.
   */
  @NonNull
  public final TextView ccp;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final TextInputEditText mobileInput;

  @NonNull
  public final TextInputLayout mobileInputLayout;

  @NonNull
  public final RoundedButton moreOptionButton;

  @NonNull
  public final NetworkStatusWithAmount networkStatus;

  @NonNull
  public final RecyclerView rvPaymentMethods;

  /**
   * The uicomponents Toolbar, not a platform or AppCompat toolbar, as the import shows.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MaterialTextView tvEnterMobile;

  @NonNull
  public final MaterialTextView tvMobileError;

  @NonNull
  public final HeaderLayout tvPayWithMomo;

  /**
   * Private and only called from bind after all seventeen views were found, so each argument is
   * non-null.
   */
  private MobileMoneyScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout animationView, @NonNull RoundedButton button,
      @NonNull RoundedButton cancelButton, @NonNull TextView ccp,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull LinearLayout llInput,
      @NonNull TextInputEditText mobileInput, @NonNull TextInputLayout mobileInputLayout,
      @NonNull RoundedButton moreOptionButton, @NonNull NetworkStatusWithAmount networkStatus,
      @NonNull RecyclerView rvPaymentMethods, @NonNull Toolbar toolbar,
      @NonNull MaterialTextView tvEnterMobile, @NonNull MaterialTextView tvMobileError,
      @NonNull HeaderLayout tvPayWithMomo) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.button = button;
    this.cancelButton = cancelButton;
    this.ccp = ccp;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.llInput = llInput;
    this.mobileInput = mobileInput;
    this.mobileInputLayout = mobileInputLayout;
    this.moreOptionButton = moreOptionButton;
    this.networkStatus = networkStatus;
    this.rvPaymentMethods = rvPaymentMethods;
    this.toolbar = toolbar;
    this.tvEnterMobile = tvEnterMobile;
    this.tvMobileError = tvMobileError;
    this.tvPayWithMomo = tvPayWithMomo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobileMoneyScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root carries no container layout params until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobileMoneyScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so the result is the layout root rather than parent;
    // parent, when given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.mobile_money_screen, parent, false);
    // Attaching by hand requires parent to be non-null here, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a failing bind leaves root already added to parent.
    return bind(root);
  }

  @NonNull
  public static MobileMoneyScreenBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    // Lookups run in field order, so if both button and toolbar were missing, the exception would
    // name button, the earlier one.
    missingId: {
      id = R.id.animationView;
      LinearLayout animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.button;
      RoundedButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      RoundedButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.ccp;
      // The cast to TextView happens at assignment; a view of an unrelated class with this id
      // throws ClassCastException before the null check.
      TextView ccp = ViewBindings.findChildViewById(rootView, id);
      if (ccp == null) {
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

      id = R.id.ll_input;
      LinearLayout llInput = ViewBindings.findChildViewById(rootView, id);
      if (llInput == null) {
        break missingId;
      }

      id = R.id.mobileInput;
      TextInputEditText mobileInput = ViewBindings.findChildViewById(rootView, id);
      if (mobileInput == null) {
        break missingId;
      }

      id = R.id.mobileInputLayout;
      TextInputLayout mobileInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (mobileInputLayout == null) {
        break missingId;
      }

      id = R.id.moreOptionButton;
      RoundedButton moreOptionButton = ViewBindings.findChildViewById(rootView, id);
      if (moreOptionButton == null) {
        break missingId;
      }

      id = R.id.network_status;
      // Uses the network_status id, unlike the waiting screen, which looks up
      // network_status_with_amount for the same view type.
      NetworkStatusWithAmount networkStatus = ViewBindings.findChildViewById(rootView, id);
      if (networkStatus == null) {
        break missingId;
      }

      id = R.id.rv_payment_methods;
      RecyclerView rvPaymentMethods = ViewBindings.findChildViewById(rootView, id);
      if (rvPaymentMethods == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_enter_mobile;
      MaterialTextView tvEnterMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterMobile == null) {
        break missingId;
      }

      id = R.id.tv_mobile_error;
      MaterialTextView tvMobileError = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileError == null) {
        break missingId;
      }

      id = R.id.tv_pay_with_momo;
      HeaderLayout tvPayWithMomo = ViewBindings.findChildViewById(rootView, id);
      if (tvPayWithMomo == null) {
        break missingId;
      }

      // Only reached with all seventeen views non-null; rootView must itself be a ConstraintLayout
      // or this cast throws.
      return new MobileMoneyScreenBinding((ConstraintLayout) rootView, animationView, button,
          cancelButton, ccp, guidelineBottom, guidelineLeft, guidelineRight, llInput, mobileInput,
          mobileInputLayout, moreOptionButton, networkStatus, rvPaymentMethods, toolbar,
          tvEnterMobile, tvMobileError, tvPayWithMomo);
    }
    // id still holds the lookup that failed, so its resource name identifies the missing view in
    // the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
