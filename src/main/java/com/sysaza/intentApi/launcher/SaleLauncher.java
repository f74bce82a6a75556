/*
 * Holds a single SaleLauncher. getInstance creates it on the first call and afterwards only
 * overwrites the static sale listener, so the listener from the latest call replaces any earlier
 * one.
 */
package com.sysaza.intentApi.launcher;

import com.sysaza.intentApi.callback.SaleTransactionListener;

public class SaleLauncher extends BaseLauncher {

    /**
     * Null until first set by getInstance, and null again if null is passed.
     */
    public static SaleTransactionListener saleTransactionListener = null;
    private static SaleLauncher launcher_instance = null;

    public static SaleLauncher getInstance(SaleTransactionListener saleTransactionListener) {
        if (launcher_instance == null) {
            launcher_instance = new SaleLauncher(saleTransactionListener);
        } else {
            SaleLauncher.saleTransactionListener = saleTransactionListener;
        }
        return launcher_instance;
    }

    private SaleLauncher(SaleTransactionListener saleTransactionListener) {
        SaleLauncher.saleTransactionListener = saleTransactionListener;
    }
}
