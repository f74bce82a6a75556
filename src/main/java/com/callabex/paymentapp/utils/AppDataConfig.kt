/*
 * Holds process-wide app state as mutable companion-object properties. This covers session and
 * login data, server base URLs, Bluetooth and transaction LiveData that screens observe, payment
 * and receipt flags, and the current merchant settings. Any caller can read or assign these fields
 * directly, so values persist across activities until something overwrites them; cleanUp resets
 * only the terminal-initialized flag. A few helpers derive values from this state: getLowest picks
 * the tightest active transaction limit from settingInfo, and isMomoPaymentMethodEnabled scans its
 * payment methods. The other helpers are stateless utilities for activity casting, QR bitmap
 * generation, date-range formatting and payment type mapping.
 */
package com.callabex.paymentapp.utils

import android.graphics.Bitmap
import android.os.Bundle
import android.text.SpannableStringBuilder
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.callabex.common.utils.DateUtils
import com.callabex.common.utils.Logger
import com.callabex.commonuilib.screens.payment.MobileMoneyAdapter
import com.callabex.commonuilib.screens.settings.RootConfig
import com.callabex.paymentapp.binder.ColdStartState
import com.callabex.paymentapp.repository.model.network.login.terminal.LoginResponse
import com.callabex.paymentapp.repository.model.network.response.settings.Limit
import com.callabex.paymentapp.repository.model.network.response.settings.Merchant
import com.callabex.paymentapp.repository.model.network.response.settings.Settings
import com.callabex.paymentapp.repository.model.network.response.settings.Users
import com.callabex.paymentapp.repository.model.network.transaction.preRegistration.Supervisor
import com.callabex.paymentapp.repository.terminalstatus.TerminalStatusResponse
import com.callabex.paymentapp.ui.BaseMainActivity
import com.callabex.paymentapp.ui.IntentActivity
import com.callabex.terminalstate.model.CallabexBluetoothDevice
import com.callabex.transactionstate.enums.TransactionState
import com.callabex.transactionstate.models.TransactionError
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.sysaza.intentApi.model.request.RequestObject
import com.sysaza.intentApi.model.result.ResultObject
import com.sysaza.intentApi.model.transactionHistory.PosTransactionLookupParameters
import com.sysaza.intentApi.model.transactionSummary.PosTransactionType
import com.sysaza.paymentapp.CallabexIntentCallback
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Only the instance that getInstance hands out is meant to carry navigationManager; everything
 * else lives in the companion object and is shared by the whole process.
 */
class AppDataConfig {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so it must
     * be set before any navigation call.
     */
    lateinit var navigationManager: NavigationManager

    companion object {
        /**
         * Starts as a LoginResponse of three empty strings rather than null, so readers can access
         * its fields without a null check before login completes.
         */
        var exiSessionInfo: LoginResponse = LoginResponse("", "", "")
        var exiLoginPin: String = ""
        var callabexAccessToken: String = ""
        var callabexSessionToken: String = ""
        /**
         * Created without an initial value, so observers receive nothing until a value is set or
         * posted.
         */
        var tableNumber = MutableLiveData<String>()
        var organizationName: String=""
        var userName: String=""
        //Bluetooth Helper
        var connectedBluetoothDevice: MutableLiveData<CallabexBluetoothDevice> = MutableLiveData<CallabexBluetoothDevice>()
        /**
         * Pairs a String with a Boolean open flag; like tableNumber it has no value until one is
         * posted.
         */
        var isSessionOpened: MutableLiveData<Pair<String,Boolean>> =  MutableLiveData<Pair<String,Boolean>>()

        var dotOperator: String = "."
        var commaOperator: String = ","

        //Bluetooth availability
        var isBlueToothConnected = MutableLiveData(false)
        var isBlueToothEnabled = MutableLiveData(false)

        /**
         * These amount holders start at 0, so an observer attached before any entry immediately
         * receives 0 rather than nothing.
         */
        val liveTransAmount: MutableLiveData<Long> = MutableLiveData(0L)
        val liveTipAmount: MutableLiveData<Long> = MutableLiveData(0L)
        val liveCashbackAmount: MutableLiveData<Long> = MutableLiveData(0L)
        var scanningTerminalText = "Scanning"
        var isScanningInProgress: MutableLiveData<Boolean> = MutableLiveData(false)
        /**
         * Defaults to CANCELLED until a transaction flow assigns a state.
         */
        var transactionState: TransactionState = TransactionState.CANCELLED


        var pairedList = MutableLiveData<ArrayList<CallabexBluetoothDevice>>()
        var scanDeviceFound = MutableLiveData<CallabexBluetoothDevice>()
        var refreshTerminal = MutableLiveData<Boolean>(false)
        var cardInstructionMessage =
            MutableLiveData<Pair<Boolean, SpannableStringBuilder>>()  // to observe Card Instruction messages
        var loaderText = MutableLiveData<String>()

        /**
         * Both coordinates start at Double.MIN_VALUE, the smallest positive double, not a negative
         * number, so they hold that value until assigned.
         */
        var latitude: Double = Double.MIN_VALUE
        var longitude: Double = Double.MIN_VALUE
        var currentNetworkLatency: MutableLiveData<Long> = MutableLiveData()
        var currentFinNetworkLatency: MutableLiveData<Long> = MutableLiveData()
        var exiServerUrl= ""
        var finServerUrl= ""
        var apmsTokenBaseUrl= ""
        var qrPaymentLinkBaseUrl = ""
        var redirectText = ""
        var webPosBundle = Bundle()
        /**
         * Search parameters permitted for the ExiPay lookup, six in all, including
         * TRANSACTION_TYPE.
         */
        var allowedSearchParamForExiPay: Array<PosTransactionLookupParameters> = arrayOf(
            PosTransactionLookupParameters.TRANSACTION_AMOUNT,
            PosTransactionLookupParameters.TERMINAL_SERIAL_NUMBER,
            PosTransactionLookupParameters.TRANSACTION_FROM_DATE,
            PosTransactionLookupParameters.TRANSACTION_RESULT_COUNT,
            PosTransactionLookupParameters.TRANSACTION_TO_DATE,
            PosTransactionLookupParameters.TRANSACTION_TYPE
        )

        /**
         * The Callabex list has nine entries: it omits TRANSACTION_TYPE but adds tender type, RRN,
         * MSISDN and card last-four digits.
         */
        var allowedSearchParamForCallabex: Array<PosTransactionLookupParameters> = arrayOf(
            PosTransactionLookupParameters.TRANSACTION_RESULT_COUNT,
            PosTransactionLookupParameters.TRANSACTION_TENDER_TYPE,
            PosTransactionLookupParameters.TRANSACTION_FROM_DATE,
            PosTransactionLookupParameters.TRANSACTION_TO_DATE,
            PosTransactionLookupParameters.TRANSACTION_AMOUNT,
            PosTransactionLookupParameters.TERMINAL_SERIAL_NUMBER,
            PosTransactionLookupParameters.TRANSACTION_RRN,
            PosTransactionLookupParameters.TRANSACTION_MSISDN,
            PosTransactionLookupParameters.TRANSACTION_CARD_LAST_4_DIGITS)

        var transType = "Sale"
        var loginType: String = "TERMINAL"
        var momoPollingStatusText = MutableLiveData<String>("Waiting for the customer to approve the transaction")
        var jpnBaseUrl=""
        var receiptHeroBaseUrl=""
        /**
         * Both POS endpoints read a JVM system property first and fall back to the built-in
         * default when the property is unset.
         */
        var posRestBaseUrl = System.getProperty("stub.pos.url", "https://sandbox-pos.payments.example/")
        var posWebSocketBaseUrl = System.getProperty("stub.pos.ws.url", "wss://sandbox-pos.payments.example/terminal")
        var terminalClientType = "terminal"
        /**
         * Cached terminal status response, kept alongside the timestamp below, which starts at 0
         * while no response is stored.
         */
        var lastTerminalStatusResponse: TerminalStatusResponse? = null
        var lastTerminalStatusFetchTimestamp = 0L

        var waiterNumber = MutableLiveData<String>()

        var paymentLinkTokenError: String?=""

        /**
         * Backing field for the lazily created singleton returned by getInstance.
         */
        private var instance: AppDataConfig? = null
        /**
         * Creates the instance on the first call and returns that same object on every later call;
         * although declared nullable, it is never null after this method assigns it.
         */
        fun getInstance(): AppDataConfig? {
            if (instance == null) {
                instance = AppDataConfig()
            }
            return instance
        }
        var callabexIntentCallback: CallabexIntentCallback? = null
        var isSelectPaymentMethod: Boolean = false

        var isUsingAidl: Boolean = false

        var isFilePermissionAllowed: Boolean = false

        var isIntent: Boolean = false

        var isUpdateStatus: Boolean = false

        var isCashbackEnabled: Boolean = false

        var isRetailBusiness = false

        var isWebPosTransaction = false

        var isRefreshRequired = false

        var isOriginalMerchantReceipt = false

        var isOriginalCustomerReceipt = false

        var isOriginalPaymentLinkMerchantReceipt = false

        var isOriginalPaymentLinkCustomerReceipt = false

        var isOriginalPayJustNowMerchantReceipt = false

        var isOriginalPayJustNowCustomerReceipt = false

        var isSaleWithLink = false

        var isPaymentLinkFromIntent = false

        var unmatchRefund: Boolean = false

        var user: Users? = null

        var orderId: String? = null

        var posData: Map<String, String>? = null

        var momoSelectedItem: MobileMoneyAdapter.MobileMoneyType? = null

        var settingInfo: Settings? = null

        fun isLimitsAvailable(): Boolean {
            if (settingInfo != null && settingInfo?.transactionLimits != null) {
                settingInfo?.transactionLimits
            }
            return false
        }

        // Active limit with the least remaining amount
        fun getLowest(): Limit? {
            // Keeps only limits whose active flag is exactly true, since null counts as inactive,
            // and then returns the one with the smallest remainingCents. For example, an active
            // daily limit with 5000 left, an inactive weekly limit and an active monthly limit
            // with 2000 left yield the monthly limit. It returns null when settings or
            // transactionLimits are absent or no limit is active.
            val transactionLimit = settingInfo?.transactionLimits
            if (transactionLimit != null) {
                val remainingLimits = ArrayList<Limit>()
                transactionLimit.dailyLimit?.let {
                    if (it.active==true) {
                        remainingLimits.add(it)
                    }
                }
                transactionLimit.weeklyLimit?.let {
                    if (it.active==true) {
                        remainingLimits.add(it)
                    }
                }
                transactionLimit.monthlyLimit?.let {
                    if (it.active==true) {
                        remainingLimits.add(it)
                    }
                }
                // sortedBy orders ascending, so firstOrNull takes the lowest remaining amount, or
                // null when the list is empty.
                return remainingLimits.sortedBy { it.remainingCents }.firstOrNull()
            }
            return null
        }

        var merchantInfo: Merchant? = null

        var referenceid: String? = null

        var appGeneratedReferenceId: String? = null

        var qrReceiptUrl: String? = null


        var merchantName: String? = null

        private fun checkIsMainActivity(context: FragmentActivity): Boolean {
            return context is BaseMainActivity
        }

        private fun checkIsIntentActivity(activity: FragmentActivity):Boolean {
            return activity is IntentActivity
        }

        /**
         * Returns the activity cast to BaseMainActivity only when it is one; null input and any
         * other activity type both give null, so callers must handle null. intentActivity applies
         * the same rule for IntentActivity.
         */
        fun mainActivity(activity: FragmentActivity?): BaseMainActivity? {
            if (activity == null) return null
            if (checkIsMainActivity(activity)) return activity as BaseMainActivity
            return null
        }

        fun intentActivity(activity: FragmentActivity?): IntentActivity? {
            if (activity == null) return null
            if (checkIsIntentActivity(activity)) return activity as IntentActivity
            return null
        }

        var clientMerchantReferenceId: String? = null

        var tradingName: String? = null

        var supervisor: Supervisor? = null

        var transAmountLong = 0L

        var cashBackLong = 0L

        var tipLong = 0L

        var receiveObject: RequestObject? = null

        var resultObject: ResultObject? = null

        var transactionErrorNonBlocking: TransactionError? = null

        var rootConfig: RootConfig? = null

        var coldStartState: ColdStartState? = null

        var hasTerminalSuccessfullyInitialized: Boolean = false

        /**
         * Resets only hasTerminalSuccessfullyInitialized; every other field in this object keeps
         * its value.
         */
        fun cleanUp() {
            hasTerminalSuccessfullyInitialized = false
        }

        var merchantId: String? = null

        var merchantUrl: String? = null

        var currentCall: Any? = null

        /**
         * Encodes qrValue as a QR bitmap of the given pixel size. Any exception thrown by the
         * encoder is logged under the QrScanScreen tag and turned into a null return, so callers
         * must handle a missing bitmap.
         */
        fun generateQr(qrValue: String?,width: Int,height: Int): Bitmap? {
            try {
                val barcodeEncoder = BarcodeEncoder()
                return barcodeEncoder.encodeBitmap(
                    qrValue,
                    BarcodeFormat.QR_CODE,
                    width,
                    height
                )
            } catch (e: Exception) {
                Logger.e("QrScanScreen", "generateQr: ${e.localizedMessage}", e)
                return null
            }
        }

        fun isMomoPaymentMethodEnabled(): Boolean {
            // The !! operator throws NullPointerException if settingInfo or paymentFeatures is
            // null, so settings must be loaded first. The match is an exact, case-sensitive
            // comparison against "Mobile money".
            val momoPtEnum = settingInfo?.paymentFeatures?.methodsList!!.any { t ->
                t.ptEnum.showingText == "Mobile money"
            }
            return momoPtEnum
        }

        /**
         * The !! operator makes a null startDate throw. The string is parsed as yyyy-MM-dd, and
         * the time of day is then pinned to 00:00:01 for a range start or 23:59:01 for a range end
         * before formatting.
         */
        fun convertTimeToExiFormat(startDate: String?, isStart: Boolean): String? {
            var stDate: Date? = DateUtils.getDateFromString(startDate!!, "yyyy-MM-dd")
            val cal: Calendar = Calendar.getInstance()
            // If parsing yields null, the calendar keeps the current date and time, and only the
            // hour, minute and second fields below are overwritten.
            stDate?.let {
                cal.time = stDate
            }
            if (isStart) {
                cal.set(Calendar.HOUR_OF_DAY, 0)
                cal.set(Calendar.MINUTE, 0)
                cal.set(Calendar.SECOND, 1)
            } else {
                cal.set(Calendar.HOUR_OF_DAY, 23)
                cal.set(Calendar.MINUTE, 59)
                cal.set(Calendar.SECOND, 1)
            }
            stDate = cal.time
            val dateFmt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.sss'Z'")
            return dateFmt.format(stDate)
        }

        /**
         * Upper-cases the code with Locale.ROOT, so "db" and "DB" both map to SALE and "rf" maps
         * to REFUND. Any other code, including an empty string, gives ERROR instead of throwing.
         */
        fun getTransactionType (paymentType: String): PosTransactionType {
            return when (paymentType.uppercase(Locale.ROOT)) {
                "DB" -> PosTransactionType.SALE
                "RF" -> PosTransactionType.REFUND
                else -> PosTransactionType.ERROR
            }
        }

        var shouldByPass: Boolean = false

        var printFromHistory: Boolean = false
    }
}
