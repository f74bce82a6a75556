/*
 * Binds the fragment_modify_network layout, a form made of text input fields with their wrapping
 * layouts, titles, buttons and a toolbar, to typed final fields. The inflate overloads inflate the
 * layout and pass its root to bind, while bind can also wrap a root inflated elsewhere. bind
 * resolves twenty-two children by ID and constructs the object only when all are present, so no
 * public field is ever null on a live instance. The only state is these references, fixed at
 * construction, with the root reachable through getRoot.
 */
package com.callabex.commonuilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callabex.commonuilib.R;
import com.callabex.commonuilib.uicomponents.RoundedButton;
import com.callabex.commonuilib.uicomponents.Toolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Built only by bind through the private constructor; as a ViewBinding it exposes the bound root
 * through getRoot.
 */
public final class FragmentModifyNetworkBinding implements ViewBinding {
  /**
   * Never exposed directly; bind casts the root it receives to ConstraintLayout and stores that
   * same object here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedButton btnBack;

  @NonNull
  public final RoundedButton btnModifyNetwork;

  @NonNull
  public final RoundedButton btnType;

  @NonNull
  public final Guideline contentGuide;

  /**
   * Each input is held as two separate required fields, the TextInputEditText and its
   * TextInputLayout, each found under its own ID; a layout keeping one but dropping the other
   * still fails in bind.
   */
  @NonNull
  public final TextInputEditText etDns;

  @NonNull
  public final TextInputLayout etDnsLayout;

  @NonNull
  public final TextInputEditText etGateway;

  @NonNull
  public final TextInputLayout etGatewayLayout;

  @NonNull
  public final TextInputEditText etIp;

  @NonNull
  public final TextInputLayout etIpLayout;

  @NonNull
  public final TextInputEditText etPin;

  @NonNull
  public final TextInputLayout etPinLayout;

  /**
   * Guidelines are ConstraintLayout helpers that are not drawn, but bind still treats them as
   * required, so deleting one from the layout breaks binding.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineLeftInput;

  @NonNull
  public final Guideline guidelineRightInput;

  @NonNull
  public final TextView ipv4SettingTextView;

  @NonNull
  public final TextView passwordTextView;

  @NonNull
  public final TextView pv4AddressTextView;

  /**
   * This Toolbar is the one from this library's uicomponents package, not a platform toolbar; if
   * the view under R.id.toolbar has another class, the typed assignment in bind fails with a
   * ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitleDnsTextView;

  @NonNull
  public final TextView tvTitleGatewayTextView;

  @NonNull
  public final TextView tvTitleSsid;

  /**
   * Private because every argument has already been found and checked non-null in bind; the
   * constructor only copies them into fields.
   */
  private FragmentModifyNetworkBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedButton btnBack, @NonNull RoundedButton btnModifyNetwork,
      @NonNull RoundedButton btnType, @NonNull Guideline contentGuide,
      @NonNull TextInputEditText etDns, @NonNull TextInputLayout etDnsLayout,
      @NonNull TextInputEditText etGateway, @NonNull TextInputLayout etGatewayLayout,
      @NonNull TextInputEditText etIp, @NonNull TextInputLayout etIpLayout,
      @NonNull TextInputEditText etPin, @NonNull TextInputLayout etPinLayout,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineLeftInput,
      @NonNull Guideline guidelineRightInput, @NonNull TextView ipv4SettingTextView,
      @NonNull TextView passwordTextView, @NonNull TextView pv4AddressTextView,
      @NonNull Toolbar toolbar, @NonNull TextView tvTitleDnsTextView,
      @NonNull TextView tvTitleGatewayTextView, @NonNull TextView tvTitleSsid) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnModifyNetwork = btnModifyNetwork;
    this.btnType = btnType;
    this.contentGuide = contentGuide;
    this.etDns = etDns;
    this.etDnsLayout = etDnsLayout;
    this.etGateway = etGateway;
    this.etGatewayLayout = etGatewayLayout;
    this.etIp = etIp;
    this.etIpLayout = etIpLayout;
    this.etPin = etPin;
    this.etPinLayout = etPinLayout;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeftInput = guidelineLeftInput;
    this.guidelineRightInput = guidelineRightInput;
    this.ipv4SettingTextView = ipv4SettingTextView;
    this.passwordTextView = passwordTextView;
    this.pv4AddressTextView = pv4AddressTextView;
    this.toolbar = toolbar;
    this.tvTitleDnsTextView = tvTitleDnsTextView;
    this.tvTitleGatewayTextView = tvTitleGatewayTextView;
    this.tvTitleSsid = tvTitleSsid;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the inflater cannot build LayoutParams for the root from any container, so
   * the root's layout attributes stay unresolved until it is added somewhere.
   */
  @NonNull
  public static FragmentModifyNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModifyNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutParams can be generated from it; attachToRoot is forced
    // to false so that adding the view happens solely in the conditional step below.
    View root = inflater.inflate(R.layout.fragment_modify_network, parent, false);
    // A true attachToParent with a null parent reaches addView on null and throws a
    // NullPointerException, so callers asking for attachment must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds the children one by one in alphabetical field order and exits at the first miss, so a
   * layout lacking several views reports only the earliest of them in that order.
   */
  @NonNull
  public static FragmentModifyNetworkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labeled block skips the constructor call and lands on the error path,
    // with id left at the ID whose lookup returned null.
    missingId: {
      id = R.id.btn_back;
      RoundedButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_modify_network;
      RoundedButton btnModifyNetwork = ViewBindings.findChildViewById(rootView, id);
      if (btnModifyNetwork == null) {
        break missingId;
      }

      id = R.id.btn_type;
      RoundedButton btnType = ViewBindings.findChildViewById(rootView, id);
      if (btnType == null) {
        break missingId;
      }

      id = R.id.content_guide;
      Guideline contentGuide = ViewBindings.findChildViewById(rootView, id);
      if (contentGuide == null) {
        break missingId;
      }

      id = R.id.et_dns;
      TextInputEditText etDns = ViewBindings.findChildViewById(rootView, id);
      if (etDns == null) {
        break missingId;
      }

      // Example: if et_dns is present but et_dns_layout is absent, the break runs with id equal to
      // R.id.et_dns_layout, so the exception names the wrapping layout, not the edit text.
      id = R.id.et_dns_layout;
      TextInputLayout etDnsLayout = ViewBindings.findChildViewById(rootView, id);
      if (etDnsLayout == null) {
        break missingId;
      }

      id = R.id.et_gateway;
      TextInputEditText etGateway = ViewBindings.findChildViewById(rootView, id);
      if (etGateway == null) {
        break missingId;
      }

      id = R.id.et_gateway_layout;
      TextInputLayout etGatewayLayout = ViewBindings.findChildViewById(rootView, id);
      if (etGatewayLayout == null) {
        break missingId;
      }

      id = R.id.et_ip;
      TextInputEditText etIp = ViewBindings.findChildViewById(rootView, id);
      if (etIp == null) {
        break missingId;
      }

      id = R.id.et_ip_layout;
      TextInputLayout etIpLayout = ViewBindings.findChildViewById(rootView, id);
      if (etIpLayout == null) {
        break missingId;
      }

      id = R.id.et_pin;
      TextInputEditText etPin = ViewBindings.findChildViewById(rootView, id);
      if (etPin == null) {
        break missingId;
      }

      id = R.id.et_pin_layout;
      TextInputLayout etPinLayout = ViewBindings.findChildViewById(rootView, id);
      if (etPinLayout == null) {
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

      id = R.id.ipv4_setting_text_view;
      TextView ipv4SettingTextView = ViewBindings.findChildViewById(rootView, id);
      if (ipv4SettingTextView == null) {
        break missingId;
      }

      id = R.id.password_text_view;
      TextView passwordTextView = ViewBindings.findChildViewById(rootView, id);
      if (passwordTextView == null) {
        break missingId;
      }

      id = R.id.pv4_address_text_view;
      TextView pv4AddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (pv4AddressTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title_dns_text_view;
      TextView tvTitleDnsTextView = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDnsTextView == null) {
        break missingId;
      }

      id = R.id.tv_title_gateway_text_view;
      TextView tvTitleGatewayTextView = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleGatewayTextView == null) {
        break missingId;
      }

      id = R.id.tv_title_ssid;
      TextView tvTitleSsid = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSsid == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeed; a root that is not a ConstraintLayout
      // makes this cast throw ClassCastException after the child checks have passed.
      return new FragmentModifyNetworkBinding((ConstraintLayout) rootView, btnBack,
          btnModifyNetwork, btnType, contentGuide, etDns, etDnsLayout, etGateway, etGatewayLayout,
          etIp, etIpLayout, etPin, etPinLayout, guidelineBottom, guidelineLeftInput,
          guidelineRightInput, ipv4SettingTextView, passwordTextView, pv4AddressTextView, toolbar,
          tvTitleDnsTextView, tvTitleGatewayTextView, tvTitleSsid);
    }
    // getResourceName turns the failing ID into its full package:type/entry name for the message;
    // throwing here keeps bind from ever returning null, as its @NonNull declaration states.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
