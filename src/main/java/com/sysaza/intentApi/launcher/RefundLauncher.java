/*
 * Keeps one shared RefundLauncher. The first getInstance call creates it, and later calls only
 * replace the static refund listener, so the last listener passed in is the one in effect.
 */
package com.sysaza.intentApi.launcher;

import com.sysaza.intentApi.callback.RefundTransactionListener;

public class RefundLauncher  extends BaseLauncher {

    /**
     * Set by every getInstance call, null included.
     */
    public static RefundTransactionListener refundTransactionListener = null;
    private static RefundLauncher launcher_instance = null;

    public static RefundLauncher getInstance(RefundTransactionListener refundTransactionListener) {
        if (launcher_instance == null) {
            launcher_instance = new RefundLauncher(refundTransactionListener);
        } else {
            RefundLauncher.refundTransactionListener = refundTransactionListener;
        }
        return launcher_instance;
    }

    private RefundLauncher(RefundTransactionListener refundTransactionListener) {
        RefundLauncher.refundTransactionListener = refundTransactionListener;
    }
}
