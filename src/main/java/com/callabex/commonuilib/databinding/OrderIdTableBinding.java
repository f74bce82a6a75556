/*
 * Binds the order_id_table layout. The inflate overloads create the view tree and hand it to bind,
 * which looks up each of nine required children by id and builds the binding only when all are
 * present. The three Guideline fields are bound like any other child, so removing a guideline from
 * the layout makes bind fail. Ids shared with other layouts, such as table_img, do not clash,
 * because each lookup searches only beneath the root passed to bind.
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
import com.callabex.commonuilib.uicomponents.RoundedButton;

public final class OrderIdTableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedButton btnClose;

  @NonNull
  public final RoundedButton btnSave;

  @NonNull
  public final ImageView eraseImg;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  /**
   * Declared as EditText, so any EditText subclass in the layout satisfies the lookup.
   */
  @NonNull
  public final EditText orderIdEditText;

  @NonNull
  public final ImageView tableImg;

  @NonNull
  public final TextView text;

  private OrderIdTableBinding(@NonNull ConstraintLayout rootView, @NonNull RoundedButton btnClose,
      @NonNull RoundedButton btnSave, @NonNull ImageView eraseImg,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull EditText orderIdEditText,
      @NonNull ImageView tableImg, @NonNull TextView text) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSave = btnSave;
    this.eraseImg = eraseImg;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.orderIdEditText = orderIdEditText;
    this.tableImg = tableImg;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderIdTableBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, which leaves the root's
    // layout_ attributes unapplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderIdTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and lets the flag below decide attachment, so the returned binding's root
    // is the new view, never the parent.
    View root = inflater.inflate(R.layout.order_id_table, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderIdTableBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the error.
    int id;
    // The first null lookup breaks here to the throw; for example, if erase_img is missing, id
    // still holds R.id.erase_img and the two buttons found earlier are discarded.
    missingId: {
      id = R.id.btn_close;
      RoundedButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_save;
      RoundedButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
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

      id = R.id.order_id_edit_text;
      EditText orderIdEditText = ViewBindings.findChildViewById(rootView, id);
      if (orderIdEditText == null) {
        break missingId;
      }

      id = R.id.table_img;
      ImageView tableImg = ViewBindings.findChildViewById(rootView, id);
      if (tableImg == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; otherwise the cast throws after every child
      // lookup has succeeded.
      return new OrderIdTableBinding((ConstraintLayout) rootView, btnClose, btnSave, eraseImg,
          guidelineBottom, guidelineLeft, guidelineRight, orderIdEditText, tableImg, text);
    }
    // Only reached through a break, so the name comes from the id stored just before the failed
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
