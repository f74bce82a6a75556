/*
 * Holds typed references to the views of the fragment_mobile_data_screen layout, so callers reach
 * them without repeated ID lookups. A caller either inflates through one of the inflate methods,
 * which pass the new root to bind, or calls bind on a root that is already inflated. bind finds
 * every required child by ID and builds the object only when all of them exist, so each public
 * field is non-null once an instance exists. The instance keeps nothing but these final
 * references, and getRoot hands back the bound root.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;
import com.callabex.commonuilib.uicomponents.RoundedButton;
import com.callabex.commonuilib.uicomponents.ToggleLayout;

/**
 * Instances come only from bind, through the private constructor; as a ViewBinding, generic code
 * can reach the root through getRoot.
 */
public final class FragmentMobileDataScreenBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the supplied root to ConstraintLayout, so this is
   * always the exact view that was bound.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Assigned once from the R.id.btn_add_apn lookup; like every public field it is never null,
   * because bind throws before construction if the lookup fails.
   */
  @NonNull
  public final RoundedButton btnAddApn;

  @NonNull
  public final RoundedButton btnEditApn;

  @NonNull
  public final RoundedButton btnNext;

  /**
   * Guidelines are ConstraintLayout helpers that are not drawn, yet bind still requires them, so
   * removing one from the layout makes binding throw.
   */
  @NonNull
  public final Guideline contentGuide;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineLeftInput;

  @NonNull
  public final Guideline guidelineRightInput;

  @NonNull
  public final ImageView imageButton;

  @NonNull
  public final TextView merchantNameText;

  @NonNull
  public final ToggleLayout mobileDataToggle;

  @NonNull
  public final TextView preferredTextView;

  @NonNull
  public final TextView selectApnTextView;

  @NonNull
  public final RadioButton simOneRadio;

  @NonNull
  public final RadioGroup simRadioGroup;

  @NonNull
  public final RadioButton simTwoRadio;

  @NonNull
  public final Spinner spinnerApn;

  @NonNull
  public final ConstraintLayout toolbarLayout;

  /**
   * Private because bind has already checked every argument; the constructor only stores them.
   */
  private FragmentMobileDataScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedButton btnAddApn, @NonNull RoundedButton btnEditApn,
      @NonNull RoundedButton btnNext, @NonNull Guideline contentGuide,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineLeftInput,
      @NonNull Guideline guidelineRightInput, @NonNull ImageView imageButton,
      @NonNull TextView merchantNameText, @NonNull ToggleLayout mobileDataToggle,
      @NonNull TextView preferredTextView, @NonNull TextView selectApnTextView,
      @NonNull RadioButton simOneRadio, @NonNull RadioGroup simRadioGroup,
      @NonNull RadioButton simTwoRadio, @NonNull Spinner spinnerApn,
      @NonNull ConstraintLayout toolbarLayout) {
    this.rootView = rootView;
    this.btnAddApn = btnAddApn;
    this.btnEditApn = btnEditApn;
    this.btnNext = btnNext;
    this.contentGuide = contentGuide;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeftInput = guidelineLeftInput;
    this.guidelineRightInput = guidelineRightInput;
    this.imageButton = imageButton;
    this.merchantNameText = merchantNameText;
    this.mobileDataToggle = mobileDataToggle;
    this.preferredTextView = preferredTextView;
    this.selectApnTextView = selectApnTextView;
    this.simOneRadio = simOneRadio;
    this.simRadioGroup = simRadioGroup;
    this.simTwoRadio = simTwoRadio;
    this.spinnerApn = spinnerApn;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container from which to build the root's LayoutParams.
   */
  @NonNull
  public static FragmentMobileDataScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMobileDataScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while forcing attachToRoot to false lets the inflater build LayoutParams
    // from the parent without adding the view; attachment happens only in the explicit step below.
    View root = inflater.inflate(R.layout.fragment_mobile_data_screen, parent, false);
    // When attachToParent is true, parent must be non-null despite its @Nullable mark, or addView
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in alphabetical field order and stops at the first one not found, so a
   * layout missing several views reports only the earliest in that order.
   */
  @NonNull
  public static FragmentMobileDataScreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break out of this labeled block skips the constructor and falls through to the error path,
    // with id still holding the ID that failed.
    missingId: {
      id = R.id.btn_add_apn;
      RoundedButton btnAddApn = ViewBindings.findChildViewById(rootView, id);
      if (btnAddApn == null) {
        break missingId;
      }

      // Example: if btn_add_apn is found but btn_edit_apn is not, id is R.id.btn_edit_apn when the
      // break runs, and the exception names that resource.
      id = R.id.btn_edit_apn;
      RoundedButton btnEditApn = ViewBindings.findChildViewById(rootView, id);
      if (btnEditApn == null) {
        break missingId;
      }

      id = R.id.btn_next;
      RoundedButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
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

      id = R.id.guideline_left_input;
      Guideline guidelineLeftInput = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeftInput == null) {
        break missingId;
      }

      id = R.id.guideline_right_input;
      Guideline guidelineRightInput = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRightInput == null) {
        break missingId;
      }

      id = R.id.imageButton;
      ImageView imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.merchant_name_text;
      TextView merchantNameText = ViewBindings.findChildViewById(rootView, id);
      if (merchantNameText == null) {
        break missingId;
      }

      id = R.id.mobile_data_toggle;
      ToggleLayout mobileDataToggle = ViewBindings.findChildViewById(rootView, id);
      if (mobileDataToggle == null) {
        break missingId;
      }

      id = R.id.preferred_text_view;
      TextView preferredTextView = ViewBindings.findChildViewById(rootView, id);
      if (preferredTextView == null) {
        break missingId;
      }

      id = R.id.select_apn_text_view;
      TextView selectApnTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectApnTextView == null) {
        break missingId;
      }

      id = R.id.sim_one_radio;
      RadioButton simOneRadio = ViewBindings.findChildViewById(rootView, id);
      if (simOneRadio == null) {
        break missingId;
      }

      id = R.id.sim_radio_group;
      RadioGroup simRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (simRadioGroup == null) {
        break missingId;
      }

      id = R.id.sim_two_radio;
      RadioButton simTwoRadio = ViewBindings.findChildViewById(rootView, id);
      if (simTwoRadio == null) {
        break missingId;
      }

      id = R.id.spinner_apn;
      Spinner spinnerApn = ViewBindings.findChildViewById(rootView, id);
      if (spinnerApn == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      ConstraintLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed; the cast throws ClassCastException if
      // the supplied root is not a ConstraintLayout.
      return new FragmentMobileDataScreenBinding((ConstraintLayout) rootView, btnAddApn, btnEditApn,
          btnNext, contentGuide, guidelineBottom, guidelineLeftInput, guidelineRightInput,
          imageButton, merchantNameText, mobileDataToggle, preferredTextView, selectApnTextView,
          simOneRadio, simRadioGroup, simTwoRadio, spinnerApn, toolbarLayout);
    }
    // getResourceName gives the full package:type/entry name, so the message names the exact
    // missing view; the method throws here rather than return null, which matches its @NonNull
    // declaration.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
