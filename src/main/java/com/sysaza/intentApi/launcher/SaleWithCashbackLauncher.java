/*
 * Keeps one shared SaleWithCashbackLauncher through getInstance. The first call constructs it and
 * stores the listener; later calls leave the instance alone and only swap the static
 * sale-with-cashback listener.
 */
package com.sysaza.intentApi.launcher;

import com.sysaza.intentApi.callback.SaleWithCashbackTransactionListener;

public class SaleWithCashbackLauncher  extends BaseLauncher {

    /**
     * Shared by all callers and overwritten by each getInstance call, even with null.
     */
    public static SaleWithCashbackTransactionListener saleWithCashbackTransactionListener = null;
    private static SaleWithCashbackLauncher launcher_instance = null;

    public static SaleWithCashbackLauncher getInstance(SaleWithCashbackTransactionListener saleWithCashbackTransactionListener) {
        if (launcher_instance == null) {
            launcher_instance = new SaleWithCashbackLauncher(saleWithCashbackTransactionListener);
        } else {
            SaleWithCashbackLauncher.saleWithCashbackTransactionListener = saleWithCashbackTransactionListener;
        }
        return launcher_instance;
    }

    private SaleWithCashbackLauncher(SaleWithCashbackTransactionListener saleWithCashbackTransactionListener) {
        SaleWithCashbackLauncher.saleWithCashbackTransactionListener = saleWithCashbackTransactionListener;
    }
}
