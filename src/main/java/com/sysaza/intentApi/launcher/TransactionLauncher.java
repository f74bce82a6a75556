/*
 * Keeps one shared TransactionLauncher whose static listener each getInstance call replaces, and
 * checks a transaction search map before it is used. validateSearchParams reports a failing limit
 * or amount check through the given listener's alertError and then returns false.
 */
package com.sysaza.intentApi.launcher;

import android.util.Log;

import com.sysaza.intentApi.callback.GeneralListener;
import com.sysaza.intentApi.callback.TransactionListener;
import com.sysaza.intentApi.model.error.IntentErrorCode;
import com.sysaza.intentApi.model.error.IntentMessages;
import com.sysaza.intentApi.model.transactionHistory.PosTransactionLookupParameters;
import com.sysaza.intentApi.parser.ParserKt;

import java.util.Map;

public class TransactionLauncher extends BaseLauncher {

    public static TransactionListener posTransactionListener = null;
    private static TransactionLauncher launcher_instance = null;

    public static TransactionLauncher getInstance(TransactionListener posTransactionListener) {
        if (launcher_instance == null) {
            launcher_instance = new TransactionLauncher(posTransactionListener);
        } else {
            TransactionLauncher.posTransactionListener = posTransactionListener;
        }
        return launcher_instance;
    }

    private TransactionLauncher(TransactionListener posTransactionListener) {
        TransactionLauncher.posTransactionListener = posTransactionListener;
    }

    /**
     * Only Number values are read. Anything else, null included, returns without throwing, so the
     * caller's catch runs only if intValue throws.
     */
    private void checkInt(Object in) {
        if (in instanceof Number) {
            ((Number)in).intValue();
        }

    }

    /**
     * True only for a non-null map that contains TRANSACTION_RESULT_COUNT; TRANSACTION_AMOUNT is
     * optional. Example: {RESULT_COUNT=10} gives true, {RESULT_COUNT=10, AMOUNT=500} gives true,
     * {AMOUNT=500} gives false, and a null map gives false. In these last two cases no error
     * reaches the listener.
     */
    public boolean validateSearchParams(GeneralListener generalListener, Map<PosTransactionLookupParameters, Object> searchParams){
        if (null != searchParams) {
            boolean isValidLimit = false;
            boolean isValidAmount = false;
            // The result count must be present for the search to be valid
            if (searchParams.containsKey(PosTransactionLookupParameters.TRANSACTION_RESULT_COUNT)) {
                try {
                    checkInt(searchParams.get(PosTransactionLookupParameters.TRANSACTION_RESULT_COUNT));
                    isValidLimit = true;
                } catch (Exception ex) {
                    Log.e("TransactionLauncher", ex.getMessage(), ex);
                    generalListener.alertError(ParserKt.prepareIntentError(IntentErrorCode.INVALID_LIMIT, IntentMessages.INPUT_INVALID_LIMIT.getDescription()));
                    return false;
                }
            }
            // A missing amount counts as valid, so with no amount the result depends only on the
            // count check.
            if(searchParams.containsKey(PosTransactionLookupParameters.TRANSACTION_AMOUNT)){
                try {
                    // Only a Number amount is read, as a long; other types pass the check
                    // unchanged.
                    if(searchParams.get(PosTransactionLookupParameters.TRANSACTION_AMOUNT) instanceof Number) {
                        ((Number)searchParams.get(PosTransactionLookupParameters.TRANSACTION_AMOUNT)).longValue();
                    }
                } catch (Exception ex) {
                    Log.e("TransactionLauncher", ex.getMessage(), ex);
                    generalListener.alertError(ParserKt.prepareIntentError(IntentErrorCode.INVALID_AMOUNT, IntentMessages.INPUT_INVALID_AMOUNT.getDescription()));
                    return false;
                }
                isValidAmount = true;
            }else{
                isValidAmount = true;
            }
            return isValidLimit && isValidAmount;
        }
        return false;
    }

}
