/*
 * Wraps the fragment_app_selection layout, a ConstraintLayout root holding one required
 * AppSelectionScreen child with ID appSelectionContainer. inflate creates the tree and hands it to
 * bind. bind finds the child and returns a binding with both references, or throws an exception
 * naming the absent ID.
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

import com.callabex.commonuilib.screens.AppSelectionScreen;
import com.callabex.paymentapp.R;

public final class FragmentAppSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppSelectionScreen appSelectionContainer;

  private FragmentAppSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppSelectionScreen appSelectionContainer) {
    this.rootView = rootView;
    this.appSelectionContainer = appSelectionContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is the layout root because attachToRoot is false, and the optional attach
    // below then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_app_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppSelectionBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      // The child search covers rootView's children; the root is cast to ConstraintLayout only
      // after the child is found.
      id = R.id.appSelectionContainer;
      AppSelectionScreen appSelectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (appSelectionContainer == null) {
        break missingId;
      }

      return new FragmentAppSelectionBinding((ConstraintLayout) rootView, appSelectionContainer);
    }
    // After the break, id is R.id.appSelectionContainer, so the exception message names that
    // resource in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
