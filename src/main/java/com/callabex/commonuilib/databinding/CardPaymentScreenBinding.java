/*
 * Binds the card_payment_screen layout. inflate builds the view tree, and bind resolves eleven
 * child views by id in a fixed order, each of them required. It then stores them with the root
 * ConstraintLayout. There are no optional lookups, so a binding that is returned has no null
 * field.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.callabex.commonuilib.R;
import com.callabex.commonuilib.uicomponents.TitleWithNetworkStatus;
import com.callabex.commonuilib.uicomponents.Toolbar;

public final class CardPaymentScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView amount;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * The same R.id.cancelButton binds as a RoundedButton in CardPayViewBinding, but here the view
   * under it must be an ImageView, or binding fails with ClassCastException.
   */
  @NonNull
  public final ImageView cancelButton;

  /**
   * Typed as plain View, so any view class placed under divider binds.
   */
  @NonNull
  public final View divider;

  /**
   * CardPayViewBinding reads the same network_status id as a NetworkStatusWithAmount. Each layout
   * must use the class its own binding expects.
   */
  @NonNull
  public final TitleWithNetworkStatus networkStatus;

  @NonNull
  public final TextView or;

  @NonNull
  public final ImageView qrcode;

  @NonNull
  public final TextView scanToPay;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  private CardPaymentScreenBinding(@NonNull ConstraintLayout rootView, @NonNull TextView actionText,
      @NonNull TextView amount, @NonNull LottieAnimationView animationView,
      @NonNull ImageView cancelButton, @NonNull View divider,
      @NonNull TitleWithNetworkStatus networkStatus, @NonNull TextView or, @NonNull ImageView qrcode,
      @NonNull TextView scanToPay, @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.amount = amount;
    this.animationView = animationView;
    this.cancelButton = cancelButton;
    this.divider = divider;
    this.networkStatus = networkStatus;
    this.or = or;
    this.qrcode = qrcode;
    this.scanToPay = scanToPay;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardPaymentScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardPaymentScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout parameters. The root is added separately below, and only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.card_payment_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPaymentScreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup, and the first null result breaks out with that id. toolbar is
    // checked last, so it is reported only when all ten earlier views were found.
    missingId: {
      id = R.id.actionText;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.network_status;
      TitleWithNetworkStatus networkStatus = ViewBindings.findChildViewById(rootView, id);
      if (networkStatus == null) {
        break missingId;
      }

      id = R.id.or;
      TextView or = ViewBindings.findChildViewById(rootView, id);
      if (or == null) {
        break missingId;
      }

      id = R.id.qrcode;
      ImageView qrcode = ViewBindings.findChildViewById(rootView, id);
      if (qrcode == null) {
        break missingId;
      }

      id = R.id.scanToPay;
      TextView scanToPay = ViewBindings.findChildViewById(rootView, id);
      if (scanToPay == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned views. The root cast throws
      // ClassCastException if the top view is not a ConstraintLayout.
      return new CardPaymentScreenBinding((ConstraintLayout) rootView, actionText, amount,
          animationView, cancelButton, divider, networkStatus, or, qrcode, scanToPay, title,
          toolbar);
    }
    // Turns the failing id into its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
