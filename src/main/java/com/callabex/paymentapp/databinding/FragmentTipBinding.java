/*
 * Inflates fragment_tip, whose root must be a FrameLayout, and exposes the TipScreen found under
 * tip_container. Every path leads to bind, which either returns a binding with both references set
 * or throws a NullPointerException naming the missing ID.
 */
package com.callabex.paymentapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.screens.TipScreen;
import com.callabex.paymentapp.R;

public final class FragmentTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TipScreen tipContainer;

  private FragmentTipBinding(@NonNull final FrameLayout rootView,
      @NonNull final TipScreen tipContainer) {
    this.rootView = rootView;
    this.tipContainer = tipContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTipBinding inflate(@NonNull final LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTipBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.fragment_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTipBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = R.id.tip_container;
      // Searches only below the root; a null result means the tip_container view is absent and
      // sends control to the error path.
      final TipScreen tipContainer = ViewBindings.findChildViewById(rootView, id);
      if (tipContainer == null) {
        break missingId;
      }

      // Both casts are unchecked here: a root of another type throws ClassCastException rather
      // than the missing-view error.
      return new FragmentTipBinding((FrameLayout) rootView, tipContainer);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
