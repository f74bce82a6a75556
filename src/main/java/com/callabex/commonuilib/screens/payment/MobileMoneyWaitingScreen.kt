/*
 * Shows the waiting state of a pending mobile money payment. It displays the amount, the
 * provider's icon and number, and timeout and waiting texts, all pushed in by the host through
 * setters. The view keeps no timer or payment state of its own. A cancel tap is the only event it
 * reports, and it goes through the listener set by setOnClickEventListener.
 */
package com.callabex.commonuilib.screens.payment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.MobileMoneyWaitingScreenBinding
import com.callabex.commonuilib.uicomponents.NetworkStatusWithAmount
import com.callabex.commonuilib.uicomponents.RoundedButton
import com.callabex.commonuilib.uicomponents.Toolbar

class MobileMoneyWaitingScreen(context: Context, attributeSet: AttributeSet? = null) :
    ConstraintLayout(context, attributeSet) {
    private val binding: MobileMoneyWaitingScreenBinding

    val toolbar: Toolbar

    /**
     * Button for manage cancel event on the screen
     * @see RoundedButton
     */
    val cancelButton: RoundedButton
    val networkStatus: NetworkStatusWithAmount

    /**
     * Null until setOnClickEventListener is called, and cancel taps before that are ignored.
     */
    private var onClickEvent: ((ClickEvent) -> Unit)? = null
    init {
        binding = MobileMoneyWaitingScreenBinding.inflate(LayoutInflater.from(context), this, true)
        toolbar = binding.toolbar
        cancelButton = binding.cancelButton

        networkStatus = binding.networkStatusWithAmount
        // Hides the amount title. setIsRefund sets the title text.
        networkStatus.isAmountTitleVisible(false)
        binding.cancelButton.setOnClickListener {
            onClickEvent?.invoke(ClickEvent.CancelTransaction)
        }

    }

    fun setOnClickEventListener(listener: (MobileMoneyWaitingScreen.ClickEvent) -> Unit) {
        onClickEvent = listener
    }



    fun amountSet(formatAmountText: Long, currencySymbol: String) {
        binding.networkStatusWithAmount.setAmountValue(formatAmountText)
        binding.networkStatusWithAmount.setAmountSymbol(currencySymbol)

    }

    /**
     * A refund uses a string resource, and any other case shows a fixed English title.
     */
    fun setIsRefund(isRefund: Boolean){
        if (isRefund) binding.networkStatusWithAmount.setAmountTitle(resources.getString(R.string.refunding))
        else binding.networkStatusWithAmount.setAmountTitle("Amount submitted")
    }


    /**
     * Uses the provider's drawable as the icon background and shows its number with a plus sign,
     * so phoneNumber "260971234567" displays as "+260971234567".
     */
    fun setProviderDetails(momoProvider: MobileMoneyAdapter.MobileMoneyType) {
            binding.ivProvider.background = momoProvider.currentDrawable
            val providerNumber = "+${momoProvider.phoneNumber}"
            binding.networkStatusWithAmount.setNetworkStatusTitle(providerNumber)

    }
    /**
     * Shows the text exactly as given, and the host must call this for each countdown step.
     */
    fun setTimerText(timerValue:String){
        binding.tvTimeout.text = timerValue
    }

    fun setTimerDetailWaitingMessage(timerValue:String){
        binding.tvWaiting.text = timerValue
    }

    /**
     * Cancel is the only event this screen raises.
     */
    sealed class ClickEvent {
        object CancelTransaction: ClickEvent()

    }


}
