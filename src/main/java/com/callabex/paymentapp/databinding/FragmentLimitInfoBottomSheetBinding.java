/*
 * Binds the fragment_limit_info_bottom_sheet layout, giving typed access to its ConstraintLayout
 * root and to the LimitsInfo child with id limitInfoContainer. The root is exposed both through
 * getRoot and as container. bind is the single point that creates instances; the inflate overloads
 * produce a view and hand it on.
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

import com.callabex.commonuilib.uicomponents.LimitsInfo;
import com.callabex.paymentapp.R;

public final class FragmentLimitInfoBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the root view, not a child, so changes to it act on getRoot's view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LimitsInfo limitInfoContainer;

  private FragmentLimitInfoBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull LimitsInfo limitInfoContainer) {
    this.rootView = rootView;
    this.container = container;
    this.limitInfoContainer = limitInfoContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLimitInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLimitInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflated layout as the return value; the parent only shapes layout
    // parameters.
    View root = inflater.inflate(R.layout.fragment_limit_info_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLimitInfoBottomSheetBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below.
    int id;
    missingId: {
      // Casting the root first means a wrong root type throws ClassCastException before the child
      // search.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.limitInfoContainer;
      LimitsInfo limitInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (limitInfoContainer == null) {
        break missingId;
      }

      return new FragmentLimitInfoBottomSheetBinding((ConstraintLayout) rootView, container,
          limitInfoContainer);
    }
    // At this point id is limitInfoContainer, since it is the only id searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
