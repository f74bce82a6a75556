/*
 * Wraps the fragment_eod_detail layout with typed references to its root and to an
 * EndOfDayDetailScreen child. The root is exposed twice, through getRoot and through the public
 * container field. bind, reached from inflate or directly, assembles both along with the child.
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

import com.callabex.commonuilib.screens.reports.EndOfDayDetailScreen;
import com.callabex.paymentapp.R;

public final class FragmentEodDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind assigns the root to both.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final EndOfDayDetailScreen eodDetailContainer;

  private FragmentEodDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull EndOfDayDetailScreen eodDetailContainer) {
    this.rootView = rootView;
    this.container = container;
    this.eodDetailContainer = eodDetailContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEodDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so no layout parameters are generated for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEodDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_eod_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEodDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below.
    int id;
    missingId: {
      // The root itself serves as container, so no lookup is needed and this step cannot miss. A
      // root that is not a ConstraintLayout throws ClassCastException here instead.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.eodDetailContainer;
      EndOfDayDetailScreen eodDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (eodDetailContainer == null) {
        break missingId;
      }

      // rootView and container are the same view, cast twice.
      return new FragmentEodDetailBinding((ConstraintLayout) rootView, container,
          eodDetailContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
