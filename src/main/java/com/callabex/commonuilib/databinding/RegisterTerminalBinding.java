/*
 * Binds the terminal registration layout, R.layout.register_terminal, to ten required children:
 * four guidelines, an image, a merchant name text, a next button, an EditText, a label text and a
 * nested ConstraintLayout. inflate creates the tree, optionally attaches it to a parent, and
 * delegates to bind, which resolves each id under the root in a fixed order. A complete lookup
 * yields an instance whose final fields never change. The first missing id aborts with a
 * NullPointerException naming that id.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;
import com.callabex.commonuilib.uicomponents.RoundedButton;

public final class RegisterTerminalBinding implements ViewBinding {
  /**
   * This is the root of the bound tree; bind casts the incoming view to ConstraintLayout before
   * storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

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
  public final RoundedButton nextBtn;

  @NonNull
  public final EditText terminalEt;

  @NonNull
  public final TextView terminalNameLbl;

  /**
   * This nested ConstraintLayout is found by R.id.toolbar_layout and is a different view from the
   * root, even though both have the same type.
   */
  @NonNull
  public final ConstraintLayout toolbarLayout;

  /**
   * The constructor is private; only bind creates instances, after all ten lookups succeed.
   */
  private RegisterTerminalBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline contentGuide, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineLeftInput, @NonNull Guideline guidelineRightInput,
      @NonNull ImageView imageButton, @NonNull TextView merchantNameText,
      @NonNull RoundedButton nextBtn, @NonNull EditText terminalEt,
      @NonNull TextView terminalNameLbl, @NonNull ConstraintLayout toolbarLayout) {
    this.rootView = rootView;
    this.contentGuide = contentGuide;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeftInput = guidelineLeftInput;
    this.guidelineRightInput = guidelineRightInput;
    this.imageButton = imageButton;
    this.merchantNameText = merchantNameText;
    this.nextBtn = nextBtn;
    this.terminalEt = terminalEt;
    this.terminalNameLbl = terminalNameLbl;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterTerminalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root keeps default layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterTerminalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root, so bind searches the right tree;
    // parent only lends layout params.
    View root = inflater.inflate(R.layout.register_terminal, parent, false);
    if (attachToParent) {
      // parent must be non-null here, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterTerminalBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // The lookup order is fixed: if content_guide and toolbar_layout are both missing, the
      // message names content_guide.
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
      // findChildViewById returns an unchecked generic type, so a view of a non-ImageView class
      // under this id throws ClassCastException at this assignment rather than returning null.
      ImageView imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.merchant_name_text;
      TextView merchantNameText = ViewBindings.findChildViewById(rootView, id);
      if (merchantNameText == null) {
        break missingId;
      }

      id = R.id.next_btn;
      RoundedButton nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.terminal_et;
      EditText terminalEt = ViewBindings.findChildViewById(rootView, id);
      if (terminalEt == null) {
        break missingId;
      }

      id = R.id.terminal_name_lbl;
      TextView terminalNameLbl = ViewBindings.findChildViewById(rootView, id);
      if (terminalNameLbl == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      ConstraintLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException after
      // all lookups have passed.
      return new RegisterTerminalBinding((ConstraintLayout) rootView, contentGuide, guidelineBottom,
          guidelineLeftInput, guidelineRightInput, imageButton, merchantNameText, nextBtn,
          terminalEt, terminalNameLbl, toolbarLayout);
    }
    // id holds the value set just before the failed lookup, so the exception text carries the
    // resource name of that exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
