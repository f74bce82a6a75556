/*
 * Helpers for the intent request flow: they point the activity's network layer at the configured
 * server, turn a back press into a cancel result for the calling app, map request kinds to
 * transaction types and check stored sessions. State is shared through AppDataConfig, where
 * validateExiSessionInformation caches the Exi login whose access token globalSettingsForApi later
 * reads. The session checks run on GlobalScope coroutines and report only through
 * SessionRefreshCallBack, never through a return value.
 */
package com.callabex.paymentapp.intent

import android.content.Context
import com.callabex.paymentapp.BuildConfig
import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.repository.retrofit.SessionRefreshCallBack
import com.callabex.paymentapp.ui.BaseActivity
import com.callabex.paymentapp.ui.IntentActivity
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.transactionstate.enums.TransactionType
import com.callabex.transactionstate.models.TransactionError
import com.callabex.transactionstate.network.model.callabex_session.Session
import com.google.gson.Gson
import com.sysaza.intentApi.model.error.IntentErrorCode
import com.sysaza.intentApi.model.error.IntentMessages
import com.sysaza.intentApi.model.request.RequestType
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

/**
 * ActionBackPress(), On back press of the request page.
 * Map to TransactionType
 * Update Config value using Base Url Api
 * */
class IntentRequestAction {

    companion object {

        /** Update Config value using Base Url Api **/
        fun globalSettingsForApi(context: Context) {
            // Any context that is not a BaseActivity leaves the network manager untouched, and the
            // token used is whatever login is cached at call time.
            if (context is BaseActivity) {
                context.api.initNetworkManager(
                    AppDataConfig.exiServerUrl, AppDataConfig.exiSessionInfo.access_token,
                    BuildConfig.DEBUG
                )
            }
        }


        /** On back press of the screen **/
        fun actionOnBackPress(context: Context) {
            // A null receiveObject or any request type not listed falls to the empty branch, so
            // the calling app gets no result.
            when (AppDataConfig.receiveObject?.receiveAction) {
                RequestType.SaleIntent, RequestType.RefundIntent, RequestType.SaleWithCashbackIntent, RequestType.VoidIntent -> {
                    // The cast throws ClassCastException if context is not an IntentActivity, and
                    // a null from intentActivity means nothing is reported.
                    AppDataConfig.intentActivity(context as IntentActivity)
                        ?.onValidationError(
                            IntentErrorCode.USER_CANCEL_TRANSACTION,
                            IntentMessages.TRANSACTION_CANCELED
                        )
                }
                // Lookups report their own cancel code rather than the user-cancel code used for
                // payments.
                RequestType.LastTransactionIntent, RequestType.SearchTransaction -> {
                    AppDataConfig.intentActivity(context as IntentActivity)?.onValidationError(
                        IntentErrorCode.TRANSACTION_LOOKUP_CANCELLED,
                        IntentMessages.TRANSACTION_LOOKUP_CANCELED
                    )
                }

                else -> {}
            }

        }

        /** Map to TransactionType **/
        fun mapTransactionType(requestType: RequestType): TransactionType {
            // Only cashback and refund have their own types; VoidIntent, lookups and every other
            // request map to SALE.
            return when (requestType) {
                RequestType.SaleWithCashbackIntent -> {
                    TransactionType.SALE_WITH_CASHBACK
                }
                RequestType.RefundIntent -> {
                    TransactionType.REFUND
                }
                else -> {
                    TransactionType.SALE
                }
            }
        }


        /** Reads the stored session once and reports whether it holds a session token **/
        fun validateCallabexSessionInformation(
            context: Context,
            sessionRefreshCallBack: SessionRefreshCallBack?,
            dataStorePref: DataStorePref
        ) {
            if (context is BaseActivity) {
                // With no dispatcher given, the launch runs on Dispatchers.Default, so the
                // callbacks are not invoked on the main thread.
                GlobalScope.launch {
                    // take(1) ends collection after the first stored value, so later session
                    // updates are not delivered here.
                    dataStorePref.getSessionInformation.take(1).collect {
                        if (it.isNotEmpty()) {
                            val session =
                                Gson().fromJson(it, Session::class.java)
                            // Both an empty stored string and a parsed session without a token end
                            // in sessionNotAvailable with a default TransactionError.
                            if (session.sessionToken != null) {
                                sessionRefreshCallBack?.sessionRefreshSuccess(
                                    (context).api,
                                    "",
                                    session
                                )

                            } else {
                                sessionRefreshCallBack?.sessionNotAvailable(TransactionError())

                            }
                        } else {
                            sessionRefreshCallBack?.sessionNotAvailable(TransactionError())
                        }
                    }
                }

            }
        }

        /** Reads the stored Exi login and caches it when it carries an access token **/
        fun validateExiSessionInformation(
            context: Context,
            sessionRefreshCallBack: SessionRefreshCallBack?,
            dataStorePref: DataStorePref
        ) {
            if (context is BaseActivity) {
                GlobalScope.launch {
                    // first() suspends until the store emits once and then stops collecting.
                    val loginResponse = dataStorePref.getExiSession.first()
                    if (loginResponse.access_token.isNotEmpty()) {
                        // This cached login is what globalSettingsForApi reads its access token
                        // from.
                        AppDataConfig.exiSessionInfo = loginResponse
                        // A default Session() is passed because this path checks only the Exi
                        // login.
                        sessionRefreshCallBack?.sessionRefreshSuccess(
                            (context).api,
                            "",
                            Session()
                        )
                    } else {
                        sessionRefreshCallBack?.sessionNotAvailable(TransactionError())
                    }

                }
            }
        }
    }
}
