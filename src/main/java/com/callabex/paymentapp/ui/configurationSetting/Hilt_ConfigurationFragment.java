package com.callabex.paymentapp.ui.configurationSetting;

import dagger.hilt.internal.UnsafeCasts;
import java.lang.Override;

/**
 * Base class of ConfigurationFragment. BaseConfigurationFragment is itself an entry point and builds the fragment
 * component; this class only injects ConfigurationFragment through ConfigurationFragment_GeneratedInjector.
 */
public abstract class Hilt_ConfigurationFragment extends BaseConfigurationFragment {
  private boolean injected = false;

  Hilt_ConfigurationFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ConfigurationFragment_GeneratedInjector) this.generatedComponent()).injectConfigurationFragment(UnsafeCasts.<ConfigurationFragment>unsafeCast(this));
    }
  }
}
