/*
 * A ConstraintLayout that inflates the transaction detail layout and turns a transaction's result
 * strings into an icon, a status text and a result-code line. Callers register one listener with
 * setOnEventClickedListener, and each button's click handler forwards a ClickEvent to it. The
 * visibility setters switch single buttons between VISIBLE and GONE. setTransactionResult and
 * setTransactionResultText both write transactionStatus, so the one called last decides the status
 * text. Amount, cashback and tip values are passed on to the NetworkStatusWithAmount child.
 */
package com.callabex.commonuilib.screens.transaction

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout

import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.TransactionDetailScreenBinding
import com.callabex.commonuilib.helpers.GLConfig
import com.callabex.commonuilib.uicomponents.NetworkStatusWithAmount
import com.callabex.commonuilib.uicomponents.RoundedButton
import com.callabex.commonuilib.uicomponents.Toolbar
import com.callabex.commonuilib.uicomponents.TransactionDetailsView

class TransactionDetailScreen constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {
    /**
     * The true argument attaches the inflated views to this layout during construction. Every
     * child property below reads from binding, and property initializers run in order, so this
     * must stay first.
     */
    private val binding = TransactionDetailScreenBinding.inflate(
        LayoutInflater.from(context), this, true
    )
    val transactionDetailsView: TransactionDetailsView = binding.transactionDetailsView
    private val voidButton: RoundedButton = binding.voidButton
    val toolbar: Toolbar = binding.toolbar
    val networkStatus: NetworkStatusWithAmount = binding.networkStatus
    private val wantReceiptButton: RoundedButton = binding.wantReceiptButton
    /**
     * There is only one listener slot. Setting a new listener replaces the old one, and null
     * clears it, so later clicks do nothing.
     */
    private var eventListener: ((ClickEvent) -> Unit)? = null

    init {
        // Outside retail mode, refund and void start hidden. isRefundVisible and isVoidVisible can
        // still show them later.
        if (!GLConfig.isRetailMode()) {
            binding.refundButton.visibility = GONE
            binding.voidButton.visibility = GONE
        }
        binding.refundButton.setOnClickListener { eventListener?.invoke(ClickEvent.RefundCLick) }
        voidButton.setOnClickListener { eventListener?.invoke(ClickEvent.VoidClick) }
        wantReceiptButton.setOnClickListener { eventListener?.invoke(ClickEvent.PrintClick) }
        binding.closeButton.setOnClickListener { eventListener?.invoke(ClickEvent.CloseClick) }
        binding.eReceiptButton.setOnClickListener { eventListener?.invoke(ClickEvent.EReceiptClick) }
        binding.refreshButton.setOnClickListener { eventListener?.invoke(ClickEvent.RefreshButtonClick) }
    }

    fun getWantReceiptButton() = wantReceiptButton

    fun setOnEventClickedListener(listener: ((ClickEvent) -> Unit)?) {
        eventListener = listener
    }

    /**
     * This sets visibility rather than reading it. GONE also removes the button's space from the
     * layout.
     */
    fun isRefundVisible(isAllowed: Boolean) {
        binding.refundButton.visibility = if (isAllowed) VISIBLE else GONE
    }

    fun isVoidVisible(isAllowed: Boolean) {
        binding.voidButton.visibility = if (isAllowed) VISIBLE else GONE
    }

    fun isVisibleEReceiptButton(isAllowed: Boolean) {
        binding.eReceiptButton.visibility = if (isAllowed) VISIBLE else GONE
    }

    /**
     * This toggles the receipt button's visibility, not its enabled state.
     */
    fun isReceiptEnabled(isEnable: Boolean) {
        wantReceiptButton.visibility = if (isEnable) VISIBLE else GONE
    }

    fun setAmount(amount: Long, symbol: String) {
        binding.networkStatus.setAmountValue(amount)
        binding.networkStatus.setAmountSymbol(symbol)
    }

    fun setResultCodeDescription(transactionResultDescription: String) {
        binding.tvResultCode.setText(transactionResultDescription)
    }

    /**
     * All comparisons ignore case. For example, result "APPROVED_CONFIRMED" with type "sale with
     * cashback" shows the approved icon and "Approved". If the type matches neither branch, the
     * when has no else, so the icon and status keep their previous values.
     */
    fun setTransactionResult(result: String, transactionType: String) {
        if (result.equals("approved_confirmed", true) || result.equals("refunded", true)) {
            when {
                transactionType.equals("Sale", true) || transactionType.equals("Sale with cashback", true) -> {
                    binding.transactionIcon.setImageDrawable(
                        AppCompatResources.getDrawable(
                            context, R.drawable.img_approved_detail
                        ) as Drawable
                    )
                    binding.transactionStatus.text = "Approved"
                }
                transactionType.equals("Refund", true) -> {
                    binding.transactionIcon.setImageDrawable(
                        AppCompatResources.getDrawable(
                            context, R.drawable.img_refunded_detail
                        ) as Drawable
                    )
                    binding.transactionStatus.text = "Refunded"
                }
            }
        } else if (result.equals("reversed", true)) {
            // The cast throws if getDrawable returns null for the resource.
            binding.transactionIcon.setImageDrawable(
                AppCompatResources.getDrawable(
                    context, R.drawable.img_reversed_detail
                ) as Drawable
            )
            binding.transactionStatus.text = "Reversed"
            // Reversed transactions hide the result-code line and show the reversal view instead.
            // No other branch here restores them.
            binding.tvResultCode.visibility = GONE
            binding.reversal.visibility = VISIBLE
        } else if (result.equals("VOIDED", true)) {
            binding.transactionIcon.setImageDrawable(
                AppCompatResources.getDrawable(
                    context, R.drawable.img_voided
                ) as Drawable
            )
            binding.transactionStatus.text = "Voided"
            binding.tvResultCode.visibility = GONE
        } else if (result.equals("FAILED", true)) {
            binding.transactionIcon.setImageDrawable(
                AppCompatResources.getDrawable(
                    context, R.drawable.img_failed_detail
                ) as Drawable
            )
            binding.transactionStatus.text = "Error"
        } else {
            binding.transactionIcon.setImageDrawable(
                AppCompatResources.getDrawable(
                    context, R.drawable.img_declined_detail
                ) as Drawable
            )
            binding.transactionStatus.text = "Declined"
        }
    }

    fun setTransactionResultText(transactionResult: String, terminalOutcomeString: String?, responseCode: String?) {
        // The check looks for any hyphen, but the split uses " - ". For example, "Declined - 05 -
        // Do not honour" with responseCode "05" splits into three parts. The status becomes
        // "Declined", and the result code becomes "05\nDo not honour(05)". An outcome like
        // "Error-1" gives one part, so the status becomes "Error-1" and the result code is only
        // "(code)".
        if(!transactionResult.equals("reversed", ignoreCase = true) && terminalOutcomeString != null && terminalOutcomeString.contains("-")) {
            val responseCodeText = terminalOutcomeString.split(" - ")
            var modifiedString = ""
            binding.transactionStatus.text = responseCodeText[0]

            // This makes the line visible again even if an earlier setTransactionResult call hid
            // it.
            binding.tvResultCode.visibility = VISIBLE

            for(i in 1 until responseCodeText.size){
                // Each later part goes on its own line, with any leftover hyphens removed. trimEnd
                // below drops the final newline.
                modifiedString = modifiedString + responseCodeText[i].replace("-", "") + "\n"
            }

            binding.tvResultCode.text = "${modifiedString.trimEnd()}($responseCode)"
        } else if (transactionResult.equals("approved_confirmed", true)) {
            // Without an outcome to split, the status comes from the result. A null responseCode
            // renders as "(null)".
                binding.transactionStatus.text = "Approved($responseCode)"
        } else if (transactionResult.equals("Voided", true)) {
            binding.transactionStatus.text = "Voided($responseCode)"
        } else if (transactionResult.equals("refunded", true)) {
            binding.transactionStatus.text = "Refunded($responseCode)"
        } else if (transactionResult.equals("reversed", true)) {
            // A reversed result always ends up here, because the first branch excludes it.
            binding.transactionStatus.text = "Reversed($responseCode)"
        } else {
            // Every other result lands here.
            binding.transactionStatus.text = "Declined($responseCode)"
        }
    }

    fun setCashbackDetails(saleAmount: Long, cashbackAmount: Long) {
        // Only the cashback path passes GLConfig.uiCurrency; the tip path below passes no
        // currency.
        binding.networkStatus.setSaleAndCashbackAmount(GLConfig.uiCurrency, saleAmount, cashbackAmount)
    }

    fun setTipDetails(saleAmount: Long, tipAmount: Long) {
        binding.networkStatus.setSaleAndTipAmount(saleAmount, tipAmount)
    }

    fun setReceiptButtonText(value: String) {
        wantReceiptButton.text = value
    }

    fun isVisibleRefreshButton(isAllowed: Boolean) {
        binding.refreshButton.visibility = if (isAllowed) VISIBLE else GONE
    }

    /**
     * Sealed, so a when over events can be exhaustive. Each case is a singleton object, so it can
     * be matched with is or ==.
     */
    sealed class ClickEvent {
        object RefundCLick : ClickEvent()
        object RefundVoidClick : ClickEvent()
        object VoidClick : ClickEvent()
        object CloseClick : ClickEvent()
        object PrintClick : ClickEvent()
        object RefundCardClick : ClickEvent()
        object EReceiptClick : ClickEvent()
        object RefreshButtonClick : ClickEvent()
    }
}
