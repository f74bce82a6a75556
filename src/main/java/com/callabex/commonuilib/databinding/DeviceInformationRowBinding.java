/*
 * Wraps the device_information_row layout, a row with a title and a value split by a centre
 * guideline. inflate builds the tree and passes it to bind, which finds the three children by ID
 * in order. The private constructor stores them with the ConstraintLayout root, so an instance
 * exists only when every child was found.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;
import com.google.android.material.textview.MaterialTextView;

public final class DeviceInformationRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineCenter;

  /**
   * Typed as MaterialTextView, while value is a plain TextView. The lookup's inferred type makes a
   * mismatch in the layout throw ClassCastException in bind.
   */
  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final TextView value;

  private DeviceInformationRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineCenter, @NonNull MaterialTextView title,
      @NonNull TextView value) {
    this.rootView = rootView;
    this.guidelineCenter = guidelineCenter;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceInformationRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceInformationRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the row gets the parent's layout params. addView attaches it only
    // when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.device_information_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceInformationRowBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, which is the ID reported if a lookup returns null.
    int id;
    missingId: {
      id = R.id.guideline_center;
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new DeviceInformationRowBinding((ConstraintLayout) rootView, guidelineCenter, title,
          value);
    }
    // For example, if guideline_center and title are found but value is not, the message ends with
    // the full resource name of R.id.value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
