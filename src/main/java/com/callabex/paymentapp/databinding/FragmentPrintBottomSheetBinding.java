/*
 * Binds the fragment_print_bottom_sheet layout, exposing its ConstraintLayout root both as
 * rootView and as the field container, plus the ReceiptOptions child with id
 * printOptionsContainer. Both inflate overloads produce the view and delegate to bind. bind casts
 * the root, finds the one child and returns the immutable binding, or throws naming the missing
 * id.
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

import com.callabex.commonuilib.uicomponents.ReceiptOptions;
import com.callabex.paymentapp.R;

public final class FragmentPrintBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same instance as rootView, taken from the root by a cast in bind, so changes made through
   * either reference affect the one view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ReceiptOptions printOptionsContainer;

  private FragmentPrintBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ReceiptOptions printOptionsContainer) {
    this.rootView = rootView;
    this.container = container;
    this.printOptionsContainer = printOptionsContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrintBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrintBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, a parent must be supplied, because the root is added to it
    // right after inflation.
    View root = inflater.inflate(R.layout.fragment_print_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrintBottomSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    ConstraintLayout container = (ConstraintLayout) rootView;

    int id;
    // The child lookup is the only check; the root cast above runs first and fails outright if the
    // root is not a ConstraintLayout.
    missingId: {
      id = R.id.printOptionsContainer;
      ReceiptOptions printOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (printOptionsContainer == null) {
        break missingId;
      }

      return new FragmentPrintBottomSheetBinding((ConstraintLayout) rootView, container,
          printOptionsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
