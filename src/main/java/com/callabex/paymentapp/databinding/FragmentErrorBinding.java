/*
 * Wraps the error fragment's layout, whose ConstraintLayout root must contain one ErrorScreen with
 * the error_screen_container id. bind finds it among the root's children and throws naming that id
 * if it is absent.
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
import com.callabex.commonuilib.screens.error.ErrorScreen;
import com.callabex.paymentapp.R;

/**
 * Holds the views of R.layout.fragment_error that have an id.
 */
public final class FragmentErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ErrorScreen errorScreenContainer;

  /**
   * Reached only from bind, after the ErrorScreen lookup succeeded, so the field is never null.
   */
  private FragmentErrorBinding(@NonNull ConstraintLayout rootView, @NonNull ErrorScreen errorScreenContainer) {
    this.rootView = rootView;
    this.errorScreenContainer = errorScreenContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated unattached so the parent's layout params apply, then added by hand when
   * attachToParent is true; in that case the parent must be non-null.
   */
  @NonNull
  public static FragmentErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentErrorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.error_screen_container;
      ErrorScreen errorScreenContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorScreenContainer == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout whose root is another type throws
      // ClassCastException here.
      return new FragmentErrorBinding((ConstraintLayout) rootView, errorScreenContainer);
    }
    // Resolves the id that failed into its resource name so the message points at the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
