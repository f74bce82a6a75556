/*
 * Inflates or wraps the fragment_time_zone_screen layout and exposes its twelve required child
 * views as typed final fields, with the root kept as a ConstraintLayout. Both inflate overloads
 * end in bind. bind looks each child up by id in a fixed order, then either builds the object or
 * throws naming the first id it could not find. The fields never change after construction, so
 * callers read views from the binding instead of searching the tree again.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;
import com.callabex.commonuilib.uicomponents.RoundedButton;

public final class FragmentTimeZoneScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is set once in the constructor and is non-null once bind returns, because
   * bind throws before construction if any lookup fails.
   */
  @NonNull
  public final RoundedButton btnBack;

  @NonNull
  public final RoundedButton btnSet;

  @NonNull
  public final Guideline contentGuide;

  @NonNull
  public final Guideline contentGuideDetails;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineLeftInput;

  @NonNull
  public final Guideline guidelineRightInput;

  @NonNull
  public final ImageView imageButton;

  @NonNull
  public final TextView merchantNameText;

  @NonNull
  public final RecyclerView rvTimeZones;

  @NonNull
  public final View seperator;

  @NonNull
  public final ConstraintLayout toolbarLayout;

  private FragmentTimeZoneScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedButton btnBack, @NonNull RoundedButton btnSet,
      @NonNull Guideline contentGuide, @NonNull Guideline contentGuideDetails,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineLeftInput,
      @NonNull Guideline guidelineRightInput, @NonNull ImageView imageButton,
      @NonNull TextView merchantNameText, @NonNull RecyclerView rvTimeZones,
      @NonNull View seperator, @NonNull ConstraintLayout toolbarLayout) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSet = btnSet;
    this.contentGuide = contentGuide;
    this.contentGuideDetails = contentGuideDetails;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeftInput = guidelineLeftInput;
    this.guidelineRightInput = guidelineRightInput;
    this.imageButton = imageButton;
    this.merchantNameText = merchantNameText;
    this.rvTimeZones = rvTimeZones;
    this.seperator = seperator;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimeZoneScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until it is
    // added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimeZoneScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root rather than the parent; the
    // parent, if given, only lets the inflater build fitting layout params for that root.
    View root = inflater.inflate(R.layout.fragment_time_zone_screen, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimeZoneScreenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step stores the id before its lookup, so when a lookup returns null and the block is
    // left early, id holds the failing id and later views are never searched.
    missingId: {
      id = R.id.btn_back;
      RoundedButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_set;
      RoundedButton btnSet = ViewBindings.findChildViewById(rootView, id);
      if (btnSet == null) {
        break missingId;
      }

      id = R.id.content_guide;
      Guideline contentGuide = ViewBindings.findChildViewById(rootView, id);
      if (contentGuide == null) {
        break missingId;
      }

      id = R.id.content_guide_details;
      Guideline contentGuideDetails = ViewBindings.findChildViewById(rootView, id);
      if (contentGuideDetails == null) {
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

      id = R.id.imageButton;
      ImageView imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.merchant_name_text;
      TextView merchantNameText = ViewBindings.findChildViewById(rootView, id);
      if (merchantNameText == null) {
        break missingId;
      }

      id = R.id.rv_time_zones;
      RecyclerView rvTimeZones = ViewBindings.findChildViewById(rootView, id);
      if (rvTimeZones == null) {
        break missingId;
      }

      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      ConstraintLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; only then is the root cast, so a root of
      // another type throws ClassCastException here.
      return new FragmentTimeZoneScreenBinding((ConstraintLayout) rootView, btnBack, btnSet,
          contentGuide, contentGuideDetails, guidelineBottom, guidelineLeftInput,
          guidelineRightInput, imageButton, merchantNameText, rvTimeZones, seperator,
          toolbarLayout);
    }
    // Example: if every view before rv_time_zones is found but rv_time_zones is not, id equals
    // R.id.rv_time_zones and getResourceName gives its package:type/entry name, ending in
    // id/rv_time_zones.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so it propagates out of bind and out of either inflate overload to the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
