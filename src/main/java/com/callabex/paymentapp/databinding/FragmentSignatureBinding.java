/*
 * Inflates fragment_signature and exposes its SignatureScreen child alongside the ConstraintLayout
 * root. Inflation and binding are split so that a view inflated elsewhere can also be wrapped with
 * bind. Bind either returns a fully populated binding or throws, so the signatureScreenContainer
 * field is never null.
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

import com.callabex.commonuilib.screens.SignatureScreen;
import com.callabex.paymentapp.R;

public final class FragmentSignatureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SignatureScreen signatureScreenContainer;

  private FragmentSignatureBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final SignatureScreen signatureScreenContainer) {
    this.rootView = rootView;
    this.signatureScreenContainer = signatureScreenContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignatureBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignatureBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent, when present, only supplies layout params here. It receives the view through
    // addView solely if attachToParent is set, and then it must be non-null.
    final View root = inflater.inflate(R.layout.fragment_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignatureBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = R.id.signatureScreenContainer;
      // The lookup skips the root itself and yields null if no descendant has the
      // signatureScreenContainer ID.
      final SignatureScreen signatureScreenContainer = ViewBindings.findChildViewById(rootView, id);
      if (signatureScreenContainer == null) {
        break missingId;
      }

      return new FragmentSignatureBinding((ConstraintLayout) rootView, signatureScreenContainer);
    }
    // Reached only through the break above; it resolves the ID to its resource name for the
    // exception text.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
