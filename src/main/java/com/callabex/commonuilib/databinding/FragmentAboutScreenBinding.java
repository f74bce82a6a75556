/*
 * Holds typed references to the views of the fragment_about_screen layout. It covers a toolbar, a
 * close button, an image and four guidelines. It also covers TextView pairs with ids ending in
 * _lbl and _text_view for firmware, launcher, manufacturer, model, mpi, organisation and serial,
 * plus two MaterialTextViews. inflate builds the view tree and passes it to bind, which looks up
 * all 23 child views by id in a fixed order. bind stops at the first view that is missing and
 * throws an exception naming it, so a binding that is returned never holds a null field.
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

/**
 * There are no setters, and the constructor is private to bind, so each reference stays tied to
 * the root it was found under.
 */
public final class FragmentAboutScreenBinding implements ViewBinding {
  /**
   * The root that bind cast from its argument; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedButton closeBtn;

  @NonNull
  public final Guideline contentGuide;

  @NonNull
  public final TextView firmwareLbl;

  @NonNull
  public final TextView firmwareTextView;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineLeftInput;

  @NonNull
  public final Guideline guidelineRightInput;

  @NonNull
  public final ImageView informationImage;

  @NonNull
  public final TextView launcherLbl;

  @NonNull
  public final TextView launcherTextView;

  @NonNull
  public final TextView manufacturerLbl;

  @NonNull
  public final TextView manufacturerTextView;

  @NonNull
  public final TextView modelLbl;

  @NonNull
  public final TextView modelTextView;

  @NonNull
  public final TextView mpiLbl;

  @NonNull
  public final TextView mpiTextView;

  @NonNull
  public final TextView organisationLbl;

  @NonNull
  public final TextView organisationTextView;

  @NonNull
  public final TextView serialLbl;

  /**
   * serialNoTextView and tvSerialNumber are found under two different ids, serial_no_text_view and
   * tv_serial_number, so the layout must contain both.
   */
  @NonNull
  public final TextView serialNoTextView;

  /**
   * The view with id toolbar must be a LauncherToolbar; if a view of another type sits under that
   * id, bind fails with ClassCastException when it assigns the lookup result.
   */
  @NonNull
  public final LauncherToolbar toolbar;

  @NonNull
  public final MaterialTextView tvAppNameAndVersion;

  @NonNull
  public final MaterialTextView tvSerialNumber;

  /**
   * Only stores its arguments; bind has already rejected any null before this is called.
   */
  private FragmentAboutScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedButton closeBtn, @NonNull Guideline contentGuide,
      @NonNull TextView firmwareLbl, @NonNull TextView firmwareTextView,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineLeftInput,
      @NonNull Guideline guidelineRightInput, @NonNull ImageView informationImage,
      @NonNull TextView launcherLbl, @NonNull TextView launcherTextView,
      @NonNull TextView manufacturerLbl, @NonNull TextView manufacturerTextView,
      @NonNull TextView modelLbl, @NonNull TextView modelTextView, @NonNull TextView mpiLbl,
      @NonNull TextView mpiTextView, @NonNull TextView organisationLbl,
      @NonNull TextView organisationTextView, @NonNull TextView serialLbl,
      @NonNull TextView serialNoTextView, @NonNull LauncherToolbar toolbar,
      @NonNull MaterialTextView tvAppNameAndVersion, @NonNull MaterialTextView tvSerialNumber) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.contentGuide = contentGuide;
    this.firmwareLbl = firmwareLbl;
    this.firmwareTextView = firmwareTextView;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeftInput = guidelineLeftInput;
    this.guidelineRightInput = guidelineRightInput;
    this.informationImage = informationImage;
    this.launcherLbl = launcherLbl;
    this.launcherTextView = launcherTextView;
    this.manufacturerLbl = manufacturerLbl;
    this.manufacturerTextView = manufacturerTextView;
    this.modelLbl = modelLbl;
    this.modelTextView = modelTextView;
    this.mpiLbl = mpiLbl;
    this.mpiTextView = mpiTextView;
    this.organisationLbl = organisationLbl;
    this.organisationTextView = organisationTextView;
    this.serialLbl = serialLbl;
    this.serialNoTextView = serialNoTextView;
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
  public static FragmentAboutScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that uses no parent and does not attach, so the root carries no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation, and attaching is left to the next
    // step; passing attachToParent as true requires a non-null parent because addView is called on
    // it.
    View root = inflater.inflate(R.layout.fragment_about_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing view throws while the root is already attached to
    // parent.
    return bind(root);
  }

  /**
   * Accepts any tree that is already inflated, but its root must be a ConstraintLayout for the
   * cast in the return statement to succeed.
   */
  @NonNull
  public static FragmentAboutScreenBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Each lookup sets id first and is checked right after, so at the break id names the first
    // missing view in this order. Example: if close_btn and toolbar are both absent, the message
    // names close_btn because it is checked first.
    missingId: {
      id = R.id.close_btn;
      // findChildViewById searches the root's descendants and skips the root itself, so the root
      // carrying this id would not satisfy the lookup.
      RoundedButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.content_guide;
      Guideline contentGuide = ViewBindings.findChildViewById(rootView, id);
      if (contentGuide == null) {
        break missingId;
      }

      id = R.id.firmware_lbl;
      TextView firmwareLbl = ViewBindings.findChildViewById(rootView, id);
      if (firmwareLbl == null) {
        break missingId;
      }

      id = R.id.firmware_text_view;
      TextView firmwareTextView = ViewBindings.findChildViewById(rootView, id);
      if (firmwareTextView == null) {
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

      id = R.id.information_image;
      ImageView informationImage = ViewBindings.findChildViewById(rootView, id);
      if (informationImage == null) {
        break missingId;
      }

      id = R.id.launcher_lbl;
      TextView launcherLbl = ViewBindings.findChildViewById(rootView, id);
      if (launcherLbl == null) {
        break missingId;
      }

      id = R.id.launcher_text_view;
      TextView launcherTextView = ViewBindings.findChildViewById(rootView, id);
      if (launcherTextView == null) {
        break missingId;
      }

      id = R.id.manufacturer_lbl;
      TextView manufacturerLbl = ViewBindings.findChildViewById(rootView, id);
      if (manufacturerLbl == null) {
        break missingId;
      }

      id = R.id.manufacturer_text_view;
      TextView manufacturerTextView = ViewBindings.findChildViewById(rootView, id);
      if (manufacturerTextView == null) {
        break missingId;
      }

      id = R.id.model_lbl;
      TextView modelLbl = ViewBindings.findChildViewById(rootView, id);
      if (modelLbl == null) {
        break missingId;
      }

      id = R.id.model_text_view;
      TextView modelTextView = ViewBindings.findChildViewById(rootView, id);
      if (modelTextView == null) {
        break missingId;
      }

      id = R.id.mpi_lbl;
      TextView mpiLbl = ViewBindings.findChildViewById(rootView, id);
      if (mpiLbl == null) {
        break missingId;
      }

      id = R.id.mpi_text_view;
      TextView mpiTextView = ViewBindings.findChildViewById(rootView, id);
      if (mpiTextView == null) {
        break missingId;
      }

      id = R.id.organisation_lbl;
      TextView organisationLbl = ViewBindings.findChildViewById(rootView, id);
      if (organisationLbl == null) {
        break missingId;
      }

      id = R.id.organisation_text_view;
      TextView organisationTextView = ViewBindings.findChildViewById(rootView, id);
      if (organisationTextView == null) {
        break missingId;
      }

      id = R.id.serial_lbl;
      TextView serialLbl = ViewBindings.findChildViewById(rootView, id);
      if (serialLbl == null) {
        break missingId;
      }

      id = R.id.serial_no_text_view;
      TextView serialNoTextView = ViewBindings.findChildViewById(rootView, id);
      if (serialNoTextView == null) {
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

      // The last check; once it passes, all 23 locals are non-null and the constructor can be
      // called.
      id = R.id.tv_serial_number;
      MaterialTextView tvSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSerialNumber == null) {
        break missingId;
      }

      // The root is cast only at this point, so a non-ConstraintLayout root fails with
      // ClassCastException even after all 23 lookups have succeeded.
      return new FragmentAboutScreenBinding((ConstraintLayout) rootView, closeBtn, contentGuide,
          firmwareLbl, firmwareTextView, guidelineBottom, guidelineLeftInput, guidelineRightInput,
          informationImage, launcherLbl, launcherTextView, manufacturerLbl, manufacturerTextView,
          modelLbl, modelTextView, mpiLbl, mpiTextView, organisationLbl, organisationTextView,
          serialLbl, serialNoTextView, toolbar, tvAppNameAndVersion, tvSerialNumber);
    }
    // getResourceName gives the id's package:type/entry name, so the message reads as a layout id
    // rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception propagates through both inflate methods, and no partial binding is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
