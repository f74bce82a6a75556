/*
 * Binds the app_selection_screen layout, holding a list, a cancel button, a toolbar and three
 * constraint guidelines in final fields. inflate produces the view tree and passes it to bind.
 * bind looks up the six children in a fixed order and creates the binding only when every lookup
 * succeeds. The first id not found is turned into its resource name and reported through a
 * NullPointerException, so a layout that lacks several of these views reports them one at a time.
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
import com.callabex.commonuilib.uicomponents.RoundedButton;
import com.callabex.commonuilib.uicomponents.Toolbar;

public final class AppSelectionScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView appSelectionRecyclerView;

  @NonNull
  public final RoundedButton cancelTransaction;

  /**
   * Guidelines are views too and must be present in the layout even though they only anchor
   * constraints; bind fails without them.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Toolbar toolbar;

  private AppSelectionScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView appSelectionRecyclerView, @NonNull RoundedButton cancelTransaction,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appSelectionRecyclerView = appSelectionRecyclerView;
    this.cancelTransaction = cancelTransaction;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppSelectionScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppSelectionScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent; the
    // optional addView then attaches it, and a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.app_selection_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppSelectionScreenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.appSelectionRecyclerView;
      RecyclerView appSelectionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (appSelectionRecyclerView == null) {
        break missingId;
      }

      id = R.id.cancelTransaction;
      RoundedButton cancelTransaction = ViewBindings.findChildViewById(rootView, id);
      if (cancelTransaction == null) {
        break missingId;
      }

      // The guideline ids are snake_case, for example guideline_bottom, while the field is
      // guidelineBottom; the lookup uses the id, so the layout must keep these exact ids.
      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This line is reached only if all six lookups returned non-null; the cast of the root to
      // ConstraintLayout can still throw ClassCastException if the layout's root is another type.
      return new AppSelectionScreenBinding((ConstraintLayout) rootView, appSelectionRecyclerView,
          cancelTransaction, guidelineBottom, guidelineLeft, guidelineRight, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
