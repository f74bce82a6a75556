/*
 * Binds the views of the add_table_dailog layout into typed fields along an inflate-then-bind
 * path: both inflate overloads inflate the layout and hand its root to bind. All nine child views
 * are required, so bind either returns a fully populated object or throws, naming the first view
 * it could not find. The layout's root must be a ConstraintLayout.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;
import com.callabex.commonuilib.uicomponents.HeaderLayout;
import com.callabex.commonuilib.uicomponents.RoundedButton;

public final class AddTableDailogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedButton button;

  @NonNull
  public final ImageView eraseImg;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final HeaderLayout headerTopView;

  @NonNull
  public final ImageView tableImg;

  @NonNull
  public final EditText tableNoEditText;

  @NonNull
  public final TextView text;

  /**
   * Only called from bind, after each of its arguments has passed a null check.
   */
  private AddTableDailogBinding(@NonNull ConstraintLayout rootView, @NonNull RoundedButton button,
      @NonNull ImageView eraseImg, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull HeaderLayout headerTopView, @NonNull ImageView tableImg,
      @NonNull EditText tableNoEditText, @NonNull TextView text) {
    this.rootView = rootView;
    this.button = button;
    this.eraseImg = eraseImg;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.headerTopView = headerTopView;
    this.tableImg = tableImg;
    this.tableNoEditText = tableNoEditText;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddTableDailogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does no attaching, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddTableDailogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root; parent, when present, only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.add_table_dailog, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddTableDailogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id on the missing view and skips the lookups
    // after it.
    missingId: {
      id = R.id.button;
      // Returns null when no descendant of rootView has this ID; rootView itself is not matched.
      RoundedButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.erase_img;
      ImageView eraseImg = ViewBindings.findChildViewById(rootView, id);
      if (eraseImg == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.header_top_view;
      HeaderLayout headerTopView = ViewBindings.findChildViewById(rootView, id);
      if (headerTopView == null) {
        break missingId;
      }

      id = R.id.table_img;
      ImageView tableImg = ViewBindings.findChildViewById(rootView, id);
      if (tableImg == null) {
        break missingId;
      }

      id = R.id.table_no_edit_text;
      EditText tableNoEditText = ViewBindings.findChildViewById(rootView, id);
      if (tableNoEditText == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new AddTableDailogBinding((ConstraintLayout) rootView, button, eraseImg,
          guidelineBottom, guidelineLeft, guidelineRight, headerTopView, tableImg, tableNoEditText,
          text);
    }
    // For example, with every view present except table_img, id equals R.id.table_img here and the
    // exception message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
