/*
 * Wraps the fragment_otp_popup layout so callers reach its ConstraintLayout root and the OTPPopup
 * child with id otpPopupContainer through typed final fields. Both inflate overloads build the
 * view tree and pass it to bind. bind looks the child up once and stores both views, so a binding
 * never holds a null view. getRoot hands back that same root for as long as the binding lives.
 */
package com.callabex.paymentapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.screens.OTPPopup;
import com.callabex.paymentapp.R;

public final class FragmentOtpPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final OTPPopup otpPopupContainer;

  private FragmentOtpPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull OTPPopup otpPopupContainer) {
    this.rootView = rootView;
    this.otpPopupContainer = otpPopupContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtpPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtpPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root instead of the parent, which
    // is what bind needs; attaching is then done separately just below.
    View root = inflater.inflate(R.layout.fragment_otp_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtpPopupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block to the throw below, with id still set to the id
    // that was not found.
    missingId: {
      id = R.id.otpPopupContainer;
      OTPPopup otpPopupContainer = ViewBindings.findChildViewById(rootView, id);
      if (otpPopupContainer == null) {
        break missingId;
      }

      return new FragmentOtpPopupBinding((ConstraintLayout) rootView, otpPopupContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
