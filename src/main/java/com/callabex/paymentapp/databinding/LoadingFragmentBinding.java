/*
 * Wraps the loading layout, whose root view is itself the custom dialog container. No child
 * lookups take place, so bind only checks for null and casts the root to ConstraintLayout.
 */
package com.callabex.paymentapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.callabex.paymentapp.R;

public final class LoadingFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout customDialogContainer;

  private LoadingFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout customDialogContainer) {
    this.rootView = rootView;
    this.customDialogContainer = customDialogContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingFragmentBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so a null root is caught here with an explicit
    // exception instead of failing later in the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root itself, so rootView and customDialogContainer refer to one object.
    // A root that is not a ConstraintLayout throws ClassCastException.
    ConstraintLayout customDialogContainer = (ConstraintLayout) rootView;

    return new LoadingFragmentBinding((ConstraintLayout) rootView, customDialogContainer);
  }
}
