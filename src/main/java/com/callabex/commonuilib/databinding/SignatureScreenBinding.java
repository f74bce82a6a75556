/*
 * Gives typed access to the views of the signature_screen layout: a signature pad, three rounded
 * buttons, title, confirmation and timer texts, a toolbar and three guidelines. Both inflate
 * overloads build the view tree and pass its root to bind. bind looks up each required id below
 * that root and either builds one holder whose fields are all final, or throws naming the first id
 * it could not find. Callers read the public fields and show getRoot; the references never change
 * after construction.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;
import com.callabex.commonuilib.uicomponents.RoundedButton;
import com.callabex.commonuilib.uicomponents.Toolbar;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.android.material.textview.MaterialTextView;

public final class SignatureScreenBinding implements ViewBinding {
  /**
   * Top-level view of the layout, reachable only through getRoot; bind casts the view it receives
   * to ConstraintLayout, so a layout whose root is another class fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedButton clearButton;

  @NonNull
  public final MaterialTextView confirmationText;

  /**
   * The guideline fields are required just like the visible views, so removing any guideline id
   * from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final RoundedButton negativeButton;

  @NonNull
  public final RoundedButton positiveButton;

  @NonNull
  public final SignaturePad signaturePad;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MaterialTextView tvTimer;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument; the
   * constructor just stores the references.
   */
  private SignatureScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedButton clearButton, @NonNull MaterialTextView confirmationText,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull RoundedButton negativeButton,
      @NonNull RoundedButton positiveButton, @NonNull SignaturePad signaturePad,
      @NonNull MaterialTextView title, @NonNull Toolbar toolbar,
      @NonNull MaterialTextView tvTimer) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.confirmationText = confirmationText;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.signaturePad = signaturePad;
    this.title = title;
    this.toolbar = toolbar;
    this.tvTimer = tvTimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes produce no layout params; use the
   * three-argument form when the container is known.
   */
  @NonNull
  public static SignatureScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignatureScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout_ attributes become params suited to it;
    // attachToRoot stays false so this call returns the layout root itself rather than the parent.
    View root = inflater.inflate(R.layout.signature_screen, parent, false);
    // attachToParent true requires a non-null parent, otherwise addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignatureScreenBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its id can be reported.
    int id;
    // Lookups run in a fixed order from clearButton to tv_timer and only the first absent id is
    // reported; if signaturePad and toolbar are both missing, the message names signaturePad and
    // toolbar is never searched.
    missingId: {
      id = R.id.clearButton;
      // findChildViewById searches only the descendants of rootView; a view under this id of
      // another class fails the assignment with ClassCastException instead of reaching the null
      // check.
      RoundedButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.confirmationText;
      MaterialTextView confirmationText = ViewBindings.findChildViewById(rootView, id);
      if (confirmationText == null) {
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

      id = R.id.negativeButton;
      RoundedButton negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      RoundedButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.signaturePad;
      SignaturePad signaturePad = ViewBindings.findChildViewById(rootView, id);
      if (signaturePad == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      MaterialTextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null, which makes every @NonNull field
      // hold.
      return new SignatureScreenBinding((ConstraintLayout) rootView, clearButton, confirmationText,
          guidelineBottom, guidelineLeft, guidelineRight, negativeButton, positiveButton,
          signaturePad, title, toolbar, tvTimer);
    }
    // getResourceName turns the int id into a name of the form package:id/entry, so a missing
    // timer text gives a message ending in id/tv_timer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
