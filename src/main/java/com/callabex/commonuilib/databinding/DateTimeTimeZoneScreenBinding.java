/*
 * Wraps the date_time_time_zone_screen layout in an object holding its ConstraintLayout root and
 * sixteen typed child views. Both inflate overloads end in bind, which can also be called directly
 * on a root inflated elsewhere. In either case every child is found by ID in a fixed order, and
 * the first one missing aborts with an exception naming it. The object reads no values and sets no
 * listeners: text and click handling go through its public fields.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;
import com.callabex.commonuilib.screens.launcher.LauncherToolbar;
import com.callabex.commonuilib.uicomponents.RoundedButton;
import com.google.android.material.textview.MaterialTextView;

public final class DateTimeTimeZoneScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedButton backBtn;

  @NonNull
  public final ImageView clockImage;

  /**
   * Guidelines are invisible ConstraintLayout positioning helpers. They are bound like any other
   * child, so removing one from the layout makes bind throw.
   */
  @NonNull
  public final Guideline contentGuide;

  @NonNull
  public final TextView dateLbl;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineLeftInput;

  @NonNull
  public final Guideline guidelineRightInput;

  @NonNull
  public final RoundedButton nextBtn;

  @NonNull
  public final TextView timeLbl;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final TextView timeZoneLbl;

  @NonNull
  public final TextView timeZoneTextView;

  /**
   * Typed as LauncherToolbar. Since findChildViewById returns whatever type the assignment
   * expects, a different view class under this ID fails with ClassCastException in bind.
   */
  @NonNull
  public final LauncherToolbar toolbar;

  @NonNull
  public final MaterialTextView tvAppNameAndVersion;

  @NonNull
  public final MaterialTextView tvSerialNumber;

  private DateTimeTimeZoneScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedButton backBtn, @NonNull ImageView clockImage,
      @NonNull Guideline contentGuide, @NonNull TextView dateLbl, @NonNull TextView dateTextView,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineLeftInput,
      @NonNull Guideline guidelineRightInput, @NonNull RoundedButton nextBtn,
      @NonNull TextView timeLbl, @NonNull TextView timeTextView, @NonNull TextView timeZoneLbl,
      @NonNull TextView timeZoneTextView, @NonNull LauncherToolbar toolbar,
      @NonNull MaterialTextView tvAppNameAndVersion, @NonNull MaterialTextView tvSerialNumber) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.clockImage = clockImage;
    this.contentGuide = contentGuide;
    this.dateLbl = dateLbl;
    this.dateTextView = dateTextView;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeftInput = guidelineLeftInput;
    this.guidelineRightInput = guidelineRightInput;
    this.nextBtn = nextBtn;
    this.timeLbl = timeLbl;
    this.timeTextView = timeTextView;
    this.timeZoneLbl = timeZoneLbl;
    this.timeZoneTextView = timeZoneTextView;
    this.toolbar = toolbar;
    this.tvAppNameAndVersion = tvAppNameAndVersion;
    this.tvSerialNumber = tvSerialNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateTimeTimeZoneScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-based layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateTimeTimeZoneScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. The addView below attaches only when asked, so
    // attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.date_time_time_zone_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateTimeTimeZoneScreenBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a failed lookup leaves the labeled block, it still
    // identifies the missing view.
    int id;
    missingId: {
      // Lookups run in field order, and each null check exits before later IDs are tried. If both
      // back_btn and next_btn are absent, only back_btn is reported.
      id = R.id.back_btn;
      RoundedButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.clock_image;
      ImageView clockImage = ViewBindings.findChildViewById(rootView, id);
      if (clockImage == null) {
        break missingId;
      }

      id = R.id.content_guide;
      Guideline contentGuide = ViewBindings.findChildViewById(rootView, id);
      if (contentGuide == null) {
        break missingId;
      }

      id = R.id.date_lbl;
      TextView dateLbl = ViewBindings.findChildViewById(rootView, id);
      if (dateLbl == null) {
        break missingId;
      }

      id = R.id.date_text_view;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_left_input;
      Guideline guidelineLeftInput = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeftInput == null) {
        break missingId;
      }

      id = R.id.guideline_right_input;
      Guideline guidelineRightInput = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRightInput == null) {
        break missingId;
      }

      id = R.id.next_btn;
      RoundedButton nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.time_lbl;
      TextView timeLbl = ViewBindings.findChildViewById(rootView, id);
      if (timeLbl == null) {
        break missingId;
      }

      id = R.id.time_text_view;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.time_zone_lbl;
      TextView timeZoneLbl = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneLbl == null) {
        break missingId;
      }

      id = R.id.time_zone_text_view;
      TextView timeZoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LauncherToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_app_name_and_version;
      MaterialTextView tvAppNameAndVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppNameAndVersion == null) {
        break missingId;
      }

      id = R.id.tv_serial_number;
      MaterialTextView tvSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSerialNumber == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The cast requires the root to be a
      // ConstraintLayout, or ClassCastException is thrown.
      return new DateTimeTimeZoneScreenBinding((ConstraintLayout) rootView, backBtn, clockImage,
          contentGuide, dateLbl, dateTextView, guidelineBottom, guidelineLeftInput,
          guidelineRightInput, nextBtn, timeLbl, timeTextView, timeZoneLbl, timeZoneTextView,
          toolbar, tvAppNameAndVersion, tvSerialNumber);
    }
    // For example, if everything up to toolbar is found but tv_app_name_and_version is missing, id
    // holds that ID. getResourceName expands it to its full package:id/tv_app_name_and_version
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
