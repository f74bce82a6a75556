/*
 * Binds the views of paired_bluetooth_row_layout, an image, two texts and an inner
 * ConstraintLayout, to final fields of one object. inflate builds the tree and passes its root to
 * bind. bind requires all four views by id, throws a NullPointerException naming the first one it
 * does not find, and otherwise constructs the instance.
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

public final class PairedBluetoothRowLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bluetoothImageView;

  @NonNull
  public final TextView bluetoothTextView;

  /**
   * Found by its id among the root's children, so it is a separate object from rootView even
   * though both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView pairedTextView;

  private PairedBluetoothRowLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bluetoothImageView, @NonNull TextView bluetoothTextView,
      @NonNull ConstraintLayout layout, @NonNull TextView pairedTextView) {
    this.rootView = rootView;
    this.bluetoothImageView = bluetoothImageView;
    this.bluetoothTextView = bluetoothTextView;
    this.layout = layout;
    this.pairedTextView = pairedTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PairedBluetoothRowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PairedBluetoothRowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout params. The manual addView keeps the
    // returned view as this row's root for bind, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.paired_bluetooth_row_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PairedBluetoothRowLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to the error below, with its id in "id".
    int id;
    // Checks run in field order. For example, if bluetooth_text_view is absent, id holds that id
    // when the block is left, and the later lookups never run.
    missingId: {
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

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.paired_text_view;
      TextView pairedTextView = ViewBindings.findChildViewById(rootView, id);
      if (pairedTextView == null) {
        break missingId;
      }

      // The cast requires the row's root view to be a ConstraintLayout; any other type throws
      // ClassCastException here.
      return new PairedBluetoothRowLayoutBinding((ConstraintLayout) rootView, bluetoothImageView,
          bluetoothTextView, layout, pairedTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
