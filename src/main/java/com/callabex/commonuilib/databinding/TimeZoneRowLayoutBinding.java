/*
 * Gives typed access to the time_zone_row_layout views: the root ConstraintLayout, a nested
 * ConstraintLayout with id layout, and the time_zone_text TextView. inflate builds the tree and
 * passes its root to bind, which requires both child views and throws naming the first one it
 * cannot find.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;

public final class TimeZoneRowLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the child found under R.id.layout, a view separate from rootView; the constructor
   * parameter is named layout and the field is named layout_2.
   */
  @NonNull
  public final ConstraintLayout layout_2;

  @NonNull
  public final TextView timeZoneText;

  private TimeZoneRowLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull TextView timeZoneText) {
    this.rootView = rootView;
    this.layout_2 = layout;
    this.timeZoneText = timeZoneText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeZoneRowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeZoneRowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.time_zone_row_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeZoneRowLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its id can be reported.
    int id;
    // layout is checked before time_zone_text, so if both are absent only layout appears in the
    // message.
    missingId: {
      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.time_zone_text;
      TextView timeZoneText = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneText == null) {
        break missingId;
      }

      // The cast requires the row's top view to be a ConstraintLayout, otherwise it throws
      // ClassCastException.
      return new TimeZoneRowLayoutBinding((ConstraintLayout) rootView, layout, timeZoneText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
