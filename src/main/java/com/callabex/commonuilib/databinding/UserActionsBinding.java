/*
 * Binds the user_actions layout, which holds a card, three RoundedButtons, a MaterialButton and
 * two instruction texts, and exposes them with the root as final fields. As in the other bindings,
 * inflate always ends in bind, and bind either finds every required id or throws naming the first
 * missing one. One field differs: receiptPop is not looked up by id but is the root view itself,
 * so it and getRoot return the same object.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;
import com.callabex.commonuilib.uicomponents.RoundedButton;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class UserActionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final RoundedButton closeApplication;

  @NonNull
  public final MaterialButton crossButton;

  /**
   * Typed as plain View, unlike the Guideline fields in other bindings, so only View methods are
   * available on it without a cast.
   */
  @NonNull
  public final View guidelineTop;

  @NonNull
  public final RoundedButton logout;

  /**
   * Holds the same object as rootView. It needs no lookup because it is the root.
   */
  @NonNull
  public final ConstraintLayout receiptPop;

  @NonNull
  public final RoundedButton restartApplication;

  @NonNull
  public final MaterialTextView tvCloseInstruction;

  @NonNull
  public final MaterialTextView tvRestartApplicationInstruction;

  private UserActionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull RoundedButton closeApplication,
      @NonNull MaterialButton crossButton, @NonNull View guidelineTop,
      @NonNull RoundedButton logout, @NonNull ConstraintLayout receiptPop,
      @NonNull RoundedButton restartApplication,
      @NonNull MaterialTextView tvCloseInstruction,
      @NonNull MaterialTextView tvRestartApplicationInstruction) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.closeApplication = closeApplication;
    this.crossButton = crossButton;
    this.guidelineTop = guidelineTop;
    this.logout = logout;
    this.receiptPop = receiptPop;
    this.restartApplication = restartApplication;
    this.tvCloseInstruction = tvCloseInstruction;
    this.tvRestartApplicationInstruction = tvRestartApplicationInstruction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent shapes layout params during inflation, but attaching happens only through the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.user_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserActionsBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id still in "id".
    int id;
    missingId: {
      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.close_application;
      RoundedButton closeApplication = ViewBindings.findChildViewById(rootView, id);
      if (closeApplication == null) {
        break missingId;
      }

      id = R.id.crossButton;
      MaterialButton crossButton = ViewBindings.findChildViewById(rootView, id);
      if (crossButton == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      View guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.logout;
      RoundedButton logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      // Cast here, between the logout and restart_application lookups, without touching id. If the
      // root is not a ConstraintLayout this throws ClassCastException before the last three ids
      // are checked. So a layout that both lacks restart_application and has the wrong root type
      // reports the cast, not the missing view.
      ConstraintLayout receiptPop = (ConstraintLayout) rootView;

      id = R.id.restart_application;
      RoundedButton restartApplication = ViewBindings.findChildViewById(rootView, id);
      if (restartApplication == null) {
        break missingId;
      }

      id = R.id.tv_close_instruction;
      MaterialTextView tvCloseInstruction = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseInstruction == null) {
        break missingId;
      }

      id = R.id.tv_restart_application_instruction;
      MaterialTextView tvRestartApplicationInstruction = ViewBindings.findChildViewById(rootView, id);
      if (tvRestartApplicationInstruction == null) {
        break missingId;
      }

      // The root is cast a second time here, and receiptPop and the first argument end up
      // referring to the same view.
      return new UserActionsBinding((ConstraintLayout) rootView, cardView, closeApplication,
          crossButton, guidelineTop, logout, receiptPop, restartApplication, tvCloseInstruction,
          tvRestartApplicationInstruction);
    }
    // id still holds the last looked-up id at the break, since the receiptPop step never changes
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
