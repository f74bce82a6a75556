/*
 * Binds the activity_exception layout: a ConstraintLayout root that must contain an ErrorScreen
 * with id errorScreenContainer, exposed as a public field. Both inflate overloads end in bind,
 * which does the lookup and fails loudly when the view is absent.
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

public final class ActivityExceptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ErrorScreen errorScreenContainer;

  private ActivityExceptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ErrorScreen errorScreenContainer) {
    this.rootView = rootView;
    this.errorScreenContainer = errorScreenContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExceptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExceptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attaching turned off and adds the view by hand only when asked, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_exception, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExceptionBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup the labeled block breaks out to a single error path that still holds the
    // missing id; success returns from inside the block.
    missingId: {
      id = R.id.errorScreenContainer;
      ErrorScreen errorScreenContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorScreenContainer == null) {
        break missingId;
      }

      return new ActivityExceptionBinding((ConstraintLayout) rootView, errorScreenContainer);
    }
    // Turns the numeric id into its resource name so the exception message names the view that is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
