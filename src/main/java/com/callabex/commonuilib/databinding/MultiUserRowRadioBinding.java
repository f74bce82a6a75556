/*
 * Wraps the multi_user_row_radio layout, whose root is itself a CheckedTextView, in a binding.
 * inflate inflates the row, adds it to a parent if asked, and calls bind. bind does no child
 * lookups: it only casts the root, so text and getRoot() refer to the same view.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.callabex.commonuilib.R;

public final class MultiUserRowRadioBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  /**
   * The same object as rootView, because the row's root view is the one this field exposes.
   */
  @NonNull
  public final CheckedTextView text;

  private MultiUserRowRadioBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiUserRowRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiUserRowRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the row view itself is returned. Attaching is done separately
    // below, when requested.
    View root = inflater.inflate(R.layout.multi_user_row_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiUserRowRadioBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if rootView is not a CheckedTextView. No id is checked here.
    CheckedTextView text = (CheckedTextView) rootView;

    return new MultiUserRowRadioBinding((CheckedTextView) rootView, text);
  }
}
