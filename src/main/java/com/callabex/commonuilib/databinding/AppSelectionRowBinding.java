/*
 * Binds the app_selection_row layout, whose only required child is the appSelectionButton text
 * view. inflate builds the tree and hands it to bind, which looks that child up and throws a
 * NullPointerException naming the id when it is absent.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;
import com.google.android.material.textview.MaterialTextView;

public final class AppSelectionRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView appSelectionButton;

  private AppSelectionRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView appSelectionButton) {
    this.rootView = rootView;
    this.appSelectionButton = appSelectionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppSelectionRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppSelectionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachment is done by hand below, so parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.app_selection_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppSelectionRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.appSelectionButton;
      MaterialTextView appSelectionButton = ViewBindings.findChildViewById(rootView, id);
      if (appSelectionButton == null) {
        break missingId;
      }

      return new AppSelectionRowBinding((ConstraintLayout) rootView, appSelectionButton);
    }
    // getResourceName turns the numeric id into readable package:type/entry text, for example
    // ending in id/appSelectionButton, for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
