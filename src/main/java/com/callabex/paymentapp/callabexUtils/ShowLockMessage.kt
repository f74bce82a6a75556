/*
 * Extension for IntentTransactionCallabexListener that shows an alert with the given styled
 * message; the dialog's callback stores a declined error result and then calls
 * sendIntentBackToPos.
 */
package com.callabex.paymentapp.callabexUtils

import android.text.SpannableString

import com.callabex.common.model.ErrorCode
import com.callabex.paymentapp.intent.errorCodeToIntentErrorCode
import com.callabex.paymentapp.ui.IntentActivity
import com.callabex.paymentapp.utils.AppDataConfig
import com.sysaza.intentApi.model.request.RequestType
import com.sysaza.intentApi.model.result.FinalResultStatus
import com.sysaza.intentApi.model.result.ResultObject
import com.sysaza.intentApi.parser.prepareIntentError

suspend fun IntentTransactionCallabexListener.showLockMessage(spannable: SpannableString, text: String) {
    // If this safe call finds no activity, no dialog is shown and no result is stored.
    AppDataConfig.intentActivity(context as? IntentActivity)?.showAlertDialog(context, spannable) {
        // Action falls back to SaleIntent when no receive object is stored; the plain text becomes
        // the error message under the declined code.
        AppDataConfig.resultObject = ResultObject(
            AppDataConfig.receiveObject?.receiveAction ?: RequestType.SaleIntent,
            null, null, null, FinalResultStatus.CODE_ERROR, null,
            prepareIntentError(
                errorCodeToIntentErrorCode(ErrorCode.CODE_DECLINED), text
            )
        )
        sendIntentBackToPos(true, 1)
    }
}
