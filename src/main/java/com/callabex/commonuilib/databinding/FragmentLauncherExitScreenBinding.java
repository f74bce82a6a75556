/*
 * Maps the fragment_launcher_exit_screen layout onto twelve final fields covering two buttons, a
 * card, a text input with its surrounding TextInputLayout, a header label, a toolbar and five
 * guidelines. A tree is produced by inflate, or supplied by the caller, and then goes through
 * bind, which is the only code that creates an instance. bind requires every listed view, the
 * guidelines included. It throws as soon as one is missing and reports that view's resource name,
 * so the layout and this class must keep the same set of IDs.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;
import com.callabex.commonuilib.uicomponents.RoundedButton;
import com.callabex.commonuilib.uicomponents.Toolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentLauncherExitScreenBinding implements ViewBinding {
  /**
   * Private, and reachable through getRoot, which returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedButton btnBack;

  @NonNull
  public final RoundedButton btnContinue;

  @NonNull
  public final Guideline contentGuide;

  @NonNull
  public final CardView contentView;

  /**
   * The text field and the TextInputLayout that wraps it are separate required lookups, so
   * removing either ID from the layout makes bind throw.
   */
  @NonNull
  public final TextInputEditText etApnName;

  @NonNull
  public final TextInputLayout etApnNameLayout;

  @NonNull
  public final TextView headerTextView;

  @NonNull
  public final Guideline leftGuide;

  @NonNull
  public final Guideline leftGuideContent;

  @NonNull
  public final Guideline rightGuide;

  @NonNull
  public final Guideline rightGuideContent;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, and only with views it has already checked against null.
   */
  private FragmentLauncherExitScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedButton btnBack, @NonNull RoundedButton btnContinue,
      @NonNull Guideline contentGuide, @NonNull CardView contentView,
      @NonNull TextInputEditText etApnName, @NonNull TextInputLayout etApnNameLayout,
      @NonNull TextView headerTextView, @NonNull Guideline leftGuide,
      @NonNull Guideline leftGuideContent, @NonNull Guideline rightGuide,
      @NonNull Guideline rightGuideContent, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnContinue = btnContinue;
    this.contentGuide = contentGuide;
    this.contentView = contentView;
    this.etApnName = etApnName;
    this.etApnNameLayout = etApnNameLayout;
    this.headerTextView = headerTextView;
    this.leftGuide = leftGuide;
    this.leftGuideContent = leftGuideContent;
    this.rightGuide = rightGuide;
    this.rightGuideContent = rightGuideContent;
    this.toolbar = toolbar;
  }

  /**
   * Returns the object handed to bind, which is the inflated root itself.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLauncherExitScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container-specific layout params are created and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLauncherExitScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. Passing parent only shapes the root's layout params, and the
    // method then decides about attachment itself.
    View root = inflater.inflate(R.layout.fragment_launcher_exit_screen, parent, false);
    if (attachToParent) {
      // Calls addView on parent directly, so a true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLauncherExitScreenBinding bind(@NonNull View rootView) {
    // Assigned before every lookup, so it identifies the failing view when the block below is
    // exited early.
    int id;
    // Each break jumps past the constructor call to the exception below. Because the checks run in
    // sequence, only the first missing ID is reported.
    missingId: {
      id = R.id.btn_back;
      RoundedButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      RoundedButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.content_guide;
      Guideline contentGuide = ViewBindings.findChildViewById(rootView, id);
      if (contentGuide == null) {
        break missingId;
      }

      id = R.id.content_view;
      CardView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.et_apn_name;
      // findChildViewById searches the whole subtree under the root, so this edit text is found
      // even though it sits inside the TextInputLayout looked up next.
      TextInputEditText etApnName = ViewBindings.findChildViewById(rootView, id);
      if (etApnName == null) {
        break missingId;
      }

      id = R.id.et_apn_name_layout;
      TextInputLayout etApnNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (etApnNameLayout == null) {
        break missingId;
      }

      id = R.id.header_text_view;
      TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.left_guide;
      // Guidelines are matched by ID like any other view; the left/right and plain/content pairs
      // are told apart only by their IDs, not by type.
      Guideline leftGuide = ViewBindings.findChildViewById(rootView, id);
      if (leftGuide == null) {
        break missingId;
      }

      id = R.id.left_guide_content;
      Guideline leftGuideContent = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideContent == null) {
        break missingId;
      }

      id = R.id.right_guide;
      Guideline rightGuide = ViewBindings.findChildViewById(rootView, id);
      if (rightGuide == null) {
        break missingId;
      }

      id = R.id.right_guide_content;
      Guideline rightGuideContent = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException instead of the
      // missing-view error.
      return new FragmentLauncherExitScreenBinding((ConstraintLayout) rootView, btnBack,
          btnContinue, contentGuide, contentView, etApnName, etApnNameLayout, headerTextView,
          leftGuide, leftGuideContent, rightGuide, rightGuideContent, toolbar);
    }
    // Converts the stored numeric ID into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
