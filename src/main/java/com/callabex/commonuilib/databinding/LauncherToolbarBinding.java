/*
 * Binds the launcher_toolbar layout. The inflate overloads create the view tree, and bind collects
 * the header image, the nested header ConstraintLayout and the toolbar text view by id into a
 * final holder. Lookups run in a fixed order, and the first one that returns null stops binding
 * with a NullPointerException.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;

public final class LauncherToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView headerIv;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final TextView toolbarTextView;

  private LauncherToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView headerIv,
      @NonNull ConstraintLayout headerLayout, @NonNull TextView toolbarTextView) {
    this.rootView = rootView;
    this.headerIv = headerIv;
    this.headerLayout = headerLayout;
    this.toolbarTextView = toolbarTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LauncherToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LauncherToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.launcher_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LauncherToolbarBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this labelled block and skips the constructor call. id still
    // holds the failing lookup's id, so the message below names exactly that view. For example, a
    // tree lacking header_layout reports that id even though header_iv was found.
    missingId: {
      id = R.id.header_iv;
      ImageView headerIv = ViewBindings.findChildViewById(rootView, id);
      if (headerIv == null) {
        break missingId;
      }

      id = R.id.header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_text_view;
      TextView toolbarTextView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTextView == null) {
        break missingId;
      }

      // The root cast happens only after all three children are found, so a root that is not a
      // ConstraintLayout fails with ClassCastException rather than with the missing-id message.
      return new LauncherToolbarBinding((ConstraintLayout) rootView, headerIv, headerLayout,
          toolbarTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
