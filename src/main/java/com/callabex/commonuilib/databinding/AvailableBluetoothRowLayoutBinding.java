/*
 * Binds the available_bluetooth_row_layout layout, holding two text views, an image view and an
 * inner ConstraintLayout alongside the root. inflate builds the tree and defers to bind, which
 * locates the four children in order. bind builds the binding only when all four exist and
 * otherwise throws a NullPointerException with the name of the first missing id.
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

public final class AvailableBluetoothRowLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView availableTextView;

  @NonNull
  public final ImageView bluetoothImageView;

  @NonNull
  public final TextView bluetoothTextView;

  /**
   * Holds the inner child found under R.id.layout, which is separate from rootView; the
   * constructor receives it as layout.
   */
  @NonNull
  public final ConstraintLayout layout_2;

  private AvailableBluetoothRowLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView availableTextView, @NonNull ImageView bluetoothImageView,
      @NonNull TextView bluetoothTextView, @NonNull ConstraintLayout layout) {
    this.rootView = rootView;
    this.availableTextView = availableTextView;
    this.bluetoothImageView = bluetoothImageView;
    this.bluetoothTextView = bluetoothTextView;
    this.layout_2 = layout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvailableBluetoothRowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvailableBluetoothRowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; when attachToParent is true the view is added below, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.available_bluetooth_row_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvailableBluetoothRowLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.available_text_view;
      TextView availableTextView = ViewBindings.findChildViewById(rootView, id);
      if (availableTextView == null) {
        break missingId;
      }

      id = R.id.bluetooth_image_view;
      ImageView bluetoothImageView = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothImageView == null) {
        break missingId;
      }

      id = R.id.bluetooth_text_view;
      TextView bluetoothTextView = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothTextView == null) {
        break missingId;
      }

      // The id layout is searched among descendants only, so it cannot match the root itself even
      // if the root carried the same id.
      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // Two distinct ConstraintLayouts go into the binding: the root is cast from rootView, and
      // the inner one comes from the lookup above. A wrong root type surfaces only at this cast.
      return new AvailableBluetoothRowLayoutBinding((ConstraintLayout) rootView, availableTextView,
          bluetoothImageView, bluetoothTextView, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
