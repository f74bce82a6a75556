/*
 * A bottom-sheet popup shows an amount and, on its first submit, starts a refund through the main
 * activity's terminal api. It uses the amount and transaction id taken from the fragment
 * arguments. The callbacks pass results on to the main activity: a session refresh stores the
 * session and shows a loader, success dismisses that loader, and failures go to error navigation.
 */
package com.callabex.paymentapp.ui.otpConfirmation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.callabex.paymentapp.R
import com.callabex.paymentapp.databinding.FragmentOtpPopupBinding
import com.callabex.paymentapp.callabexUtils.TransactionUtil
import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.repository.retrofit.NetworkCallBack
import com.callabex.paymentapp.repository.retrofit.SessionRefreshCallBack
import com.callabex.paymentapp.ui.BaseActivity
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.terminal_api.Api
import com.callabex.transactionstate.models.TransactionError
import com.callabex.transactionstate.network.model.callabex_session.Session
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import javax.inject.Inject

/**
 * OTP confirmation popup that starts a refund transaction on submit
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class OTPPopupFragment : Hilt_OTPPopupFragment(), NetworkCallBack, SessionRefreshCallBack {


    /**
     * Set in onCreateView; all later view access uses safe calls, so nothing happens once it is
     * null.
     */
    private var binding: FragmentOtpPopupBinding? = null

    /**
     * These must come from the arguments; onViewCreated reads amountFormatted, so a fragment
     * created without arguments fails there.
     */
    private lateinit var amountFormatted: String
    private lateinit var amountLong: String
    private lateinit var transId: String
    /**
     * Stays true for the life of this instance, so only one refund can start per popup.
     */
    private var refundStarted = false


    @Inject
    lateinit var dataStorePref: DataStorePref

    /** Object Initialization can be done here */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /** Get value for objects from the fragment arguments */
        arguments?.let {
            // A missing key yields an empty string, but submit calls toLong(): "1250" gives 1250,
            // while "" throws NumberFormatException.
            amountLong = requireArguments().getString("amountLong", "")
            transId = requireArguments().getString("transId", "")
            amountFormatted = requireArguments().getString("amountFormatted", "")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        /** inflate bind view */
        binding = FragmentOtpPopupBinding.inflate(inflater)
        return binding?.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.otpPopupContainer?.let {
            it.tvCancel?.setOnClickListener {
                dismiss()
            }
        }


        binding?.otpPopupContainer?.setAmountText(amountFormatted)

        binding?.otpPopupContainer?.setOnSubmitListener {

            // If the activity is not a BaseActivity or has no api, the tap does nothing and
            // refundStarted stays false, so a later tap can retry.
            val api = AppDataConfig.mainActivity(requireActivity() as? BaseActivity)?.api
            api?.let {  // can use .let to simplify null checks
               // Only the first submit starts a refund; later taps are ignored.
               if (refundStarted) return@let
               // The flag is set before the call, so a second tap during the refund returns early.
               refundStarted = true
               // Each refund gets a new random UUID string as its first argument.
               TransactionUtil.startRefundTransaction(api,
                   UUID.randomUUID().toString(),
                   amountLong.toLong(),
                   transId)
            }
        }

    }




    private fun preRegister(){
        AppDataConfig.mainActivity(requireActivity())?.let {
            it.customLoaderDialog?.showDialog(resources.getString(R.string.pre_register_loader), false)
        }
    }

    override fun success(requestName: String?, response: Any?) {
        AppDataConfig.mainActivity(requireActivity())?.let {
            it.customLoaderDialog?.dismissDialog()

        }
    }

    override fun failed(transactionError: TransactionError, throwable: Throwable?) {
        AppDataConfig.mainActivity(requireActivity())?.let {
            it.handleErrorNavigation(transactionError)
        }
    }

    /**
     * The session is stored before preRegister shows the loader, which success later dismisses.
     */
    override fun sessionRefreshSuccess(api: Api, requestName: String?, session: Session) {
        AppDataConfig.mainActivity(requireActivity())?.let {
            it.updateSessionInfo(session)
        }

        preRegister()
    }

    override fun sessionNotAvailable(transactionError: TransactionError) {
        AppDataConfig.mainActivity(requireActivity())?.let {
            it.handleErrorNavigation(transactionError)
        }
    }
}
