/*
 * Binds layout_card_payment_modes, whose root is itself an ExpandableLayout from the cachapa
 * expandablelayout library. bind treats that root as the cardPaymentMethod child. It then looks up
 * a separator view and two ToggleLayout children by id, failing on the first one that is absent.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;
import com.callabex.commonuilib.uicomponents.ToggleLayout;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class LayoutCardPaymentModesBinding implements ViewBinding {
  @NonNull
  private final ExpandableLayout rootView;

  /**
   * bind assigns the root itself to this field, so getRoot() and this field return one and the
   * same view; expanding or collapsing through either affects both.
   */
  @NonNull
  public final ExpandableLayout cardPaymentMethod;

  /**
   * Declared as a plain View, so the lookup accepts whatever view class the layout uses for this
   * id.
   */
  @NonNull
  public final View cardPaymentMethodSeparator;

  @NonNull
  public final ToggleLayout emvCardPaymentMode;

  @NonNull
  public final ToggleLayout nfcCardPaymentMode;

  private LayoutCardPaymentModesBinding(@NonNull ExpandableLayout rootView,
      @NonNull ExpandableLayout cardPaymentMethod, @NonNull View cardPaymentMethodSeparator,
      @NonNull ToggleLayout emvCardPaymentMode, @NonNull ToggleLayout nfcCardPaymentMode) {
    this.rootView = rootView;
    this.cardPaymentMethod = cardPaymentMethod;
    this.cardPaymentMethodSeparator = cardPaymentMethodSeparator;
    this.emvCardPaymentMode = emvCardPaymentMode;
    this.nfcCardPaymentMode = nfcCardPaymentMode;
  }

  @Override
  @NonNull
  public ExpandableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCardPaymentModesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCardPaymentModesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_card_payment_modes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCardPaymentModesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not an ExpandableLayout fails with
      // ClassCastException immediately. No id lookup is needed here, because the root is the view
      // itself.
      ExpandableLayout cardPaymentMethod = (ExpandableLayout) rootView;

      id = R.id.card_payment_method_separator;
      View cardPaymentMethodSeparator = ViewBindings.findChildViewById(rootView, id);
      if (cardPaymentMethodSeparator == null) {
        break missingId;
      }

      id = R.id.emv_card_payment_mode;
      ToggleLayout emvCardPaymentMode = ViewBindings.findChildViewById(rootView, id);
      if (emvCardPaymentMode == null) {
        break missingId;
      }

      id = R.id.nfc_card_payment_mode;
      ToggleLayout nfcCardPaymentMode = ViewBindings.findChildViewById(rootView, id);
      if (nfcCardPaymentMode == null) {
        break missingId;
      }

      // This second cast repeats the first on the same object and cannot fail once execution
      // reaches here.
      return new LayoutCardPaymentModesBinding((ExpandableLayout) rootView, cardPaymentMethod,
          cardPaymentMethodSeparator, emvCardPaymentMode, nfcCardPaymentMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
