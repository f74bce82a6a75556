/*
 * Gives typed, non-null access to the four child views of the fragment_dashboard_screen layout:
 * three Guidelines and a RecyclerView. Either inflate overload inflates the layout and passes the
 * root to bind. bind looks up each ID in turn and builds the binding only when all four are found;
 * otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;

public final class FragmentDashboardScreenBinding implements ViewBinding {
  /**
   * The view bind received, cast to ConstraintLayout. Another root type throws ClassCastException
   * in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideForContent;

  @NonNull
  public final Guideline leftGuide;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Guideline rightGuide;

  /**
   * Private. Only bind calls it, with views already checked for null.
   */
  private FragmentDashboardScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideForContent, @NonNull Guideline leftGuide,
      @NonNull RecyclerView recyclerView, @NonNull Guideline rightGuide) {
    this.rootView = rootView;
    this.guideForContent = guideForContent;
    this.leftGuide = leftGuide;
    this.recyclerView = recyclerView;
    this.rightGuide = rightGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and does not attach, so the caller must add the root itself.
   */
  @NonNull
  public static FragmentDashboardScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. Attaching happens below, and a true attachToParent
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_dashboard_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardScreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Stops at the first null lookup: with left_guide and right_guide both absent, id still holds
    // left_guide and only it is named.
    missingId: {
      id = R.id.guide_for_content;
      Guideline guideForContent = ViewBindings.findChildViewById(rootView, id);
      if (guideForContent == null) {
        break missingId;
      }

      id = R.id.left_guide;
      Guideline leftGuide = ViewBindings.findChildViewById(rootView, id);
      if (leftGuide == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.right_guide;
      Guideline rightGuide = ViewBindings.findChildViewById(rootView, id);
      if (rightGuide == null) {
        break missingId;
      }

      return new FragmentDashboardScreenBinding((ConstraintLayout) rootView, guideForContent,
          leftGuide, recyclerView, rightGuide);
    }
    // Turns the ID into a resource name, for example one ending in id/recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
