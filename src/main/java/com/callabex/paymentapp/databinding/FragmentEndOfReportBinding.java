/*
 * Binds the fragment_end_of_report layout, exposing its ConstraintLayout root and an
 * EndOfDayScreen child held as endOfDayReportContainer. Inflation and binding are split, so an
 * already inflated view can be passed straight to bind.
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

import com.callabex.commonuilib.screens.reports.EndOfDayScreen;
import com.callabex.paymentapp.R;

public final class FragmentEndOfReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under id endOfDayReportContainer; bind fails rather than leaving it null.
   */
  @NonNull
  public final EndOfDayScreen endOfDayReportContainer;

  private FragmentEndOfReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull EndOfDayScreen endOfDayReportContainer) {
    this.rootView = rootView;
    this.endOfDayReportContainer = endOfDayReportContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEndOfReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEndOfReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates first without attaching, then attaches explicitly below, so bind receives the
    // layout root whatever attachToParent is.
    View root = inflater.inflate(R.layout.fragment_end_of_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing child throws only after the view has already been
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentEndOfReportBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.endOfDayReportContainer;
      EndOfDayScreen endOfDayReportContainer = ViewBindings.findChildViewById(rootView, id);
      if (endOfDayReportContainer == null) {
        break missingId;
      }

      return new FragmentEndOfReportBinding((ConstraintLayout) rootView, endOfDayReportContainer);
    }
    // Converts id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
