/*
 * Binds the fragment_outcome layout, whose ConstraintLayout root is exposed twice, as rootView and
 * as foutcome, alongside the OutComeScreen child with id outcomeContainer. Either inflate overload
 * builds the tree and passes the root to bind. bind casts the root, finds the single child and
 * builds the immutable binding, or throws if the child is absent. The root must be a
 * ConstraintLayout, or the cast in bind fails with a ClassCastException.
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

import com.callabex.commonuilib.screens.OutComeScreen;
import com.callabex.paymentapp.R;

public final class FragmentOutcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView: bind casts the root itself into it rather than searching
   * for a child.
   */
  @NonNull
  public final ConstraintLayout foutcome;

  @NonNull
  public final OutComeScreen outcomeContainer;

  private FragmentOutcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout foutcome, @NonNull OutComeScreen outcomeContainer) {
    this.rootView = rootView;
    this.foutcome = foutcome;
    this.outcomeContainer = outcomeContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOutcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container until someone adds
    // it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOutcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_outcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOutcomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    ConstraintLayout foutcome = (ConstraintLayout) rootView;

    int id;
    // Only outcomeContainer is searched for, so a miss always names that id in the exception
    // below.
    missingId: {
      id = R.id.outcomeContainer;
      OutComeScreen outcomeContainer = ViewBindings.findChildViewById(rootView, id);
      if (outcomeContainer == null) {
        break missingId;
      }

      return new FragmentOutcomeBinding((ConstraintLayout) rootView, foutcome, outcomeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
