/*
 * Wraps the PIN keyboard layout as typed, non-null references to its ten digit buttons, the
 * cancel, correction and submit image buttons, three guidelines and ten plain views named as
 * borders and separators. Instances come only from bind, which both inflate overloads call after
 * inflating; it looks up 26 children in alphabetical order of their ID names and calls the private
 * constructor only once every one is found. The first absent ID stops the lookups and becomes a
 * NullPointerException naming that resource, so a partial binding is never returned. The root must
 * be a ConstraintLayout because bind casts it before constructing.
 */
package com.callabex.sunmi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.sunmi.R;

/**
 * A view binding class for the layout file R.layout.layout_sunmi_pin_keyboard.
 */
public final class LayoutSunmiPinKeyboardBinding implements ViewBinding {
  /**
   * The view bind was given, cast to ConstraintLayout and returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view with ID bottom_guide.
   */
  @NonNull
  public final Guideline bottomGuide;

  /**
   * The view with ID bottom_guide_action_buttons.
   */
  @NonNull
  public final Guideline bottomGuideActionButtons;

  /**
   * The view with ID btnCancel.
   */
  @NonNull
  public final AppCompatImageButton btnCancel;

  /**
   * The view with ID btnCorrection.
   */
  @NonNull
  public final AppCompatImageButton btnCorrection;

  /**
   * The view with ID btnPAD0.
   */
  @NonNull
  public final AppCompatButton btnPAD0;

  /**
   * The view with ID btnPAD1.
   */
  @NonNull
  public final AppCompatButton btnPAD1;

  /**
   * The view with ID btnPAD2.
   */
  @NonNull
  public final AppCompatButton btnPAD2;

  /**
   * The view with ID btnPAD3.
   */
  @NonNull
  public final AppCompatButton btnPAD3;

  /**
   * The view with ID btnPAD4.
   */
  @NonNull
  public final AppCompatButton btnPAD4;

  /**
   * The view with ID btnPAD5.
   */
  @NonNull
  public final AppCompatButton btnPAD5;

  /**
   * The view with ID btnPAD6.
   */
  @NonNull
  public final AppCompatButton btnPAD6;

  /**
   * The view with ID btnPAD7.
   */
  @NonNull
  public final AppCompatButton btnPAD7;

  /**
   * The view with ID btnPAD8.
   */
  @NonNull
  public final AppCompatButton btnPAD8;

  /**
   * The view with ID btnPAD9.
   */
  @NonNull
  public final AppCompatButton btnPAD9;

  /**
   * The view with ID btnSubmit.
   */
  @NonNull
  public final AppCompatImageButton btnSubmit;

  /**
   * The view with ID top_guide_action_num_pad_buttons.
   */
  @NonNull
  public final Guideline topGuideActionNumPadButtons;

  /**
   * The view with ID vwBorderBottom.
   */
  @NonNull
  public final View vwBorderBottom;

  /**
   * The view with ID vwBorderEnd.
   */
  @NonNull
  public final View vwBorderEnd;

  /**
   * The view with ID vwBorderStart.
   */
  @NonNull
  public final View vwBorderStart;

  /**
   * The view with ID vwBorderTop.
   */
  @NonNull
  public final View vwBorderTop;

  /**
   * The view with ID vwHorSepBot.
   */
  @NonNull
  public final View vwHorSepBot;

  /**
   * The view with ID vwHorSepMid1.
   */
  @NonNull
  public final View vwHorSepMid1;

  /**
   * The view with ID vwHorSepMid2.
   */
  @NonNull
  public final View vwHorSepMid2;

  /**
   * The view with ID vwHorSepTop.
   */
  @NonNull
  public final View vwHorSepTop;

  /**
   * The view with ID vwVertSepLeft.
   */
  @NonNull
  public final View vwVertSepLeft;

  /**
   * The view with ID vwVertSepRight.
   */
  @NonNull
  public final View vwVertSepRight;

  /**
   * Private, so bind is the only caller and every argument has already been found non-null; it
   * copies the 27 references into final fields with no checks of its own.
   */
  private LayoutSunmiPinKeyboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomGuide, @NonNull Guideline bottomGuideActionButtons,
      @NonNull AppCompatImageButton btnCancel, @NonNull AppCompatImageButton btnCorrection,
      @NonNull AppCompatButton btnPAD0, @NonNull AppCompatButton btnPAD1,
      @NonNull AppCompatButton btnPAD2, @NonNull AppCompatButton btnPAD3,
      @NonNull AppCompatButton btnPAD4, @NonNull AppCompatButton btnPAD5,
      @NonNull AppCompatButton btnPAD6, @NonNull AppCompatButton btnPAD7,
      @NonNull AppCompatButton btnPAD8, @NonNull AppCompatButton btnPAD9,
      @NonNull AppCompatImageButton btnSubmit, @NonNull Guideline topGuideActionNumPadButtons,
      @NonNull View vwBorderBottom, @NonNull View vwBorderEnd, @NonNull View vwBorderStart,
      @NonNull View vwBorderTop, @NonNull View vwHorSepBot, @NonNull View vwHorSepMid1,
      @NonNull View vwHorSepMid2, @NonNull View vwHorSepTop, @NonNull View vwVertSepLeft,
      @NonNull View vwVertSepRight) {
    this.rootView = rootView;
    this.bottomGuide = bottomGuide;
    this.bottomGuideActionButtons = bottomGuideActionButtons;
    this.btnCancel = btnCancel;
    this.btnCorrection = btnCorrection;
    this.btnPAD0 = btnPAD0;
    this.btnPAD1 = btnPAD1;
    this.btnPAD2 = btnPAD2;
    this.btnPAD3 = btnPAD3;
    this.btnPAD4 = btnPAD4;
    this.btnPAD5 = btnPAD5;
    this.btnPAD6 = btnPAD6;
    this.btnPAD7 = btnPAD7;
    this.btnPAD8 = btnPAD8;
    this.btnPAD9 = btnPAD9;
    this.btnSubmit = btnSubmit;
    this.topGuideActionNumPadButtons = topGuideActionNumPadButtons;
    this.vwBorderBottom = vwBorderBottom;
    this.vwBorderEnd = vwBorderEnd;
    this.vwBorderStart = vwBorderStart;
    this.vwBorderTop = vwBorderTop;
    this.vwHorSepBot = vwHorSepBot;
    this.vwHorSepMid1 = vwHorSepMid1;
    this.vwHorSepMid2 = vwHorSepMid2;
    this.vwHorSepTop = vwHorSepTop;
    this.vwVertSepLeft = vwVertSepLeft;
    this.vwVertSepRight = vwVertSepRight;
  }

  /**
   * Returns the same root instance on every call, with no lookup.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSunmiPinKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is neither attached nor given layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSunmiPinKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; when attachToParent is true the root is added afterward with
    // addView, so the binding wraps the layout root and not parent, and attachToParent must be
    // false when parent is null.
    View root = inflater.inflate(R.layout.layout_sunmi_pin_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first missing view and skips the remaining lookups, so only one ID is ever
   * reported; for example, if both btnPAD3 and vwBorderTop are absent, btnPAD3 is checked first
   * and is the one named.
   */
  @NonNull
  public static LayoutSunmiPinKeyboardBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // Each lookup infers its type from the variable, so a view found under this ID but of
      // another class throws ClassCastException at the assignment rather than breaking out of the
      // block.
      id = R.id.bottom_guide;
      Guideline bottomGuide = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = R.id.bottom_guide_action_buttons;
      Guideline bottomGuideActionButtons = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideActionButtons == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      AppCompatImageButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnCorrection;
      AppCompatImageButton btnCorrection = ViewBindings.findChildViewById(rootView, id);
      if (btnCorrection == null) {
        break missingId;
      }

      // The ten digit buttons share one type and are looked up from btnPAD0 through btnPAD9; each
      // step sets id before the lookup so that a break leaves id naming the view that was just not
      // found.
      id = R.id.btnPAD0;
      AppCompatButton btnPAD0 = ViewBindings.findChildViewById(rootView, id);
      if (btnPAD0 == null) {
        break missingId;
      }

      id = R.id.btnPAD1;
      AppCompatButton btnPAD1 = ViewBindings.findChildViewById(rootView, id);
      if (btnPAD1 == null) {
        break missingId;
      }

      id = R.id.btnPAD2;
      AppCompatButton btnPAD2 = ViewBindings.findChildViewById(rootView, id);
      if (btnPAD2 == null) {
        break missingId;
      }

      id = R.id.btnPAD3;
      AppCompatButton btnPAD3 = ViewBindings.findChildViewById(rootView, id);
      if (btnPAD3 == null) {
        break missingId;
      }

      id = R.id.btnPAD4;
      AppCompatButton btnPAD4 = ViewBindings.findChildViewById(rootView, id);
      if (btnPAD4 == null) {
        break missingId;
      }

      id = R.id.btnPAD5;
      AppCompatButton btnPAD5 = ViewBindings.findChildViewById(rootView, id);
      if (btnPAD5 == null) {
        break missingId;
      }

      id = R.id.btnPAD6;
      AppCompatButton btnPAD6 = ViewBindings.findChildViewById(rootView, id);
      if (btnPAD6 == null) {
        break missingId;
      }

      id = R.id.btnPAD7;
      AppCompatButton btnPAD7 = ViewBindings.findChildViewById(rootView, id);
      if (btnPAD7 == null) {
        break missingId;
      }

      id = R.id.btnPAD8;
      AppCompatButton btnPAD8 = ViewBindings.findChildViewById(rootView, id);
      if (btnPAD8 == null) {
        break missingId;
      }

      id = R.id.btnPAD9;
      AppCompatButton btnPAD9 = ViewBindings.findChildViewById(rootView, id);
      if (btnPAD9 == null) {
        break missingId;
      }

      // btnSubmit is read as an AppCompatImageButton, like btnCancel and btnCorrection, whereas
      // the digit keys are AppCompatButton, so the layout must keep those classes for the
      // assignments to succeed.
      id = R.id.btnSubmit;
      AppCompatImageButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // This third guideline is checked after the buttons, not with the other two, because its ID
      // sorts after btnSubmit.
      id = R.id.top_guide_action_num_pad_buttons;
      Guideline topGuideActionNumPadButtons = ViewBindings.findChildViewById(rootView, id);
      if (topGuideActionNumPadButtons == null) {
        break missingId;
      }

      // The border and separator views from here on are declared as plain View, so any view class
      // with these IDs is accepted and only their presence is checked.
      id = R.id.vwBorderBottom;
      View vwBorderBottom = ViewBindings.findChildViewById(rootView, id);
      if (vwBorderBottom == null) {
        break missingId;
      }

      id = R.id.vwBorderEnd;
      View vwBorderEnd = ViewBindings.findChildViewById(rootView, id);
      if (vwBorderEnd == null) {
        break missingId;
      }

      id = R.id.vwBorderStart;
      View vwBorderStart = ViewBindings.findChildViewById(rootView, id);
      if (vwBorderStart == null) {
        break missingId;
      }

      id = R.id.vwBorderTop;
      View vwBorderTop = ViewBindings.findChildViewById(rootView, id);
      if (vwBorderTop == null) {
        break missingId;
      }

      id = R.id.vwHorSepBot;
      View vwHorSepBot = ViewBindings.findChildViewById(rootView, id);
      if (vwHorSepBot == null) {
        break missingId;
      }

      id = R.id.vwHorSepMid1;
      View vwHorSepMid1 = ViewBindings.findChildViewById(rootView, id);
      if (vwHorSepMid1 == null) {
        break missingId;
      }

      id = R.id.vwHorSepMid2;
      View vwHorSepMid2 = ViewBindings.findChildViewById(rootView, id);
      if (vwHorSepMid2 == null) {
        break missingId;
      }

      id = R.id.vwHorSepTop;
      View vwHorSepTop = ViewBindings.findChildViewById(rootView, id);
      if (vwHorSepTop == null) {
        break missingId;
      }

      id = R.id.vwVertSepLeft;
      View vwVertSepLeft = ViewBindings.findChildViewById(rootView, id);
      if (vwVertSepLeft == null) {
        break missingId;
      }

      // vwVertSepRight is the last ID alphabetically, so passing this check means all 26 views
      // were found.
      id = R.id.vwVertSepRight;
      View vwVertSepRight = ViewBindings.findChildViewById(rootView, id);
      if (vwVertSepRight == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the argument order must match the constructor's
      // parameter list exactly, since many parameters share a type and a swap would still compile.
      return new LayoutSunmiPinKeyboardBinding((ConstraintLayout) rootView, bottomGuide,
          bottomGuideActionButtons, btnCancel, btnCorrection, btnPAD0, btnPAD1, btnPAD2, btnPAD3,
          btnPAD4, btnPAD5, btnPAD6, btnPAD7, btnPAD8, btnPAD9, btnSubmit,
          topGuideActionNumPadButtons, vwBorderBottom, vwBorderEnd, vwBorderStart, vwBorderTop,
          vwHorSepBot, vwHorSepMid1, vwHorSepMid2, vwHorSepTop, vwVertSepLeft, vwVertSepRight);
    }
    // For example, a missing btnPAD7 gives a message ending in "com.callabex.sunmi:id/btnPAD7". The
    // exception type is NullPointerException, so callers catching it must use that type.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, since the successful path returns inside the block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
