/*
 * Wraps the dashboard fragment's layout, a ConstraintLayout root with a single Dashboard view.
 * bind looks that view up among the root's children and fails at once if it is absent.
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
import com.callabex.commonuilib.screens.Dashboard;
import com.callabex.paymentapp.R;

/**
 * Holds the views of R.layout.fragment_dashboard that have an id.
 */
public final class FragmentDashboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Dashboard dashboardContainer;

  /**
   * Private: instances only come from bind, so dashboardContainer is known to be present.
   */
  private FragmentDashboardBinding(@NonNull ConstraintLayout rootView, @NonNull Dashboard dashboardContainer) {
    this.rootView = rootView;
    this.dashboardContainer = dashboardContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is false during inflation so the parent's layout params still apply; the root is
   * added to the parent only when attachToParent is true, and then parent must not be null.
   */
  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.dashboard_container;
      Dashboard dashboardContainer = ViewBindings.findChildViewById(rootView, id);
      if (dashboardContainer == null) {
        break missingId;
      }

      // Root cast to ConstraintLayout; a layout with another root type fails here with
      // ClassCastException.
      return new FragmentDashboardBinding((ConstraintLayout) rootView, dashboardContainer);
    }
    // The failing id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
