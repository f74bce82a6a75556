/*
 * Wraps the dialog_fragment_logged_info layout, whose root must itself be a LoggedInfoScreen; no
 * child views are exposed. inflate creates the view and passes it to bind, which rejects null and
 * casts the root into the binding.
 */
package com.callabex.paymentapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.callabex.commonuilib.screens.LoggedInfoScreen;
import com.callabex.paymentapp.R;

public final class DialogFragmentLoggedInfoBinding implements ViewBinding {
  @NonNull
  private final LoggedInfoScreen rootView;

  private DialogFragmentLoggedInfoBinding(@NonNull LoggedInfoScreen rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LoggedInfoScreen getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentLoggedInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentLoggedInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_logged_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentLoggedInfoBinding bind(@NonNull View rootView) {
    // This explicit check makes a null argument fail here with the message rootView, before the
    // cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LoggedInfoScreen throws ClassCastException here.
    return new DialogFragmentLoggedInfoBinding((LoggedInfoScreen) rootView);
  }
}
