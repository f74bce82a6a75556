package com.callabex.paymentapp.ui.enterAmount.sale;

import com.callabex.paymentapp.ui.enterAmount.BaseEnterAmountFragment;
import dagger.hilt.internal.UnsafeCasts;
import java.lang.Override;

/**
 * Base class of FragmentSale. BaseEnterAmountFragment is itself an entry point and builds the fragment component; this
 * class only injects FragmentSale through FragmentSale_GeneratedInjector.
 */
public abstract class Hilt_FragmentSale extends BaseEnterAmountFragment {
  private boolean injected = false;

  Hilt_FragmentSale() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((FragmentSale_GeneratedInjector) this.generatedComponent()).injectFragmentSale(UnsafeCasts.<FragmentSale>unsafeCast(this));
    }
  }
}
