/*
 * A custom view that shows a payment transaction's final outcome: status icon and text, result
 * code, receipt buttons, and either a remove-card prompt or a close button. Callers set it up
 * through setters and receive button taps as ClickEvent values through one listener.
 * setTransactionType must run before setTransactionResult, because the approved and refunded icon
 * depends on it. setTransactionResultText then rewrites or appends to the status that
 * setTransactionResult wrote, so the order of these calls matters.
 */
package com.callabex.commonuilib.screens

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.OutcomeScreenBinding
import com.callabex.commonuilib.screens.transaction.TransactionItem
import com.callabex.commonuilib.uicomponents.NetworkStatusWithAmount
import com.callabex.commonuilib.uicomponents.Toolbar
import com.callabex.commonuilib.utils.setClickListenerWithTimer

class OutComeScreen @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {

    private val binding = OutcomeScreenBinding.inflate(LayoutInflater.from(context), this, true)
    val toolbar: Toolbar
    val networkStatusWithAmount: NetworkStatusWithAmount
    /**
     * Read only by setTransactionResult, and empty until set. While it is empty, approved and
     * refunded results change nothing.
     */
    private var transactionType: String = ""
    /**
     * One listener serves all three buttons, and taps before it is set are dropped.
     */
    private var eventListener: ((ClickEvent) -> Unit)? = null

    init {
        toolbar = binding.toolbar
        networkStatusWithAmount = binding.networkStatus
        networkStatusWithAmount.tipbar.removeBorder()
        // Uses the project's timer-based click helper with 2000 for the receipt button. The other
        // two buttons use plain listeners.
        binding.wantReceiptButton.setClickListenerWithTimer(2000) {
            eventListener?.let { it1 -> it1(ClickEvent.PrintReceipt) }
        }
        binding.wantEReceiptButton?.setOnClickListener {
            eventListener?.let { it1 -> it1(ClickEvent.PrintEReceipt) }
        }
        binding.closeButton.setOnClickListener {
            eventListener?.let { it1 -> it1(ClickEvent.CancelCall) }
        }
    }


    /**
     * The remove-card icon and text appear together, and the close button shows only when they are
     * hidden.
     */
    fun isCardInserted(inserted: Boolean) {

        binding.removeCardIcon?.visibility = if (inserted) VISIBLE else GONE
        binding.removeCardText?.visibility = if (inserted) VISIBLE else GONE
        binding.closeButton.visibility = if (inserted) GONE else VISIBLE
    }

    fun setOnEventClickedListener(eventListener: (ClickEvent) -> Unit) {
        this.eventListener = eventListener
    }

    fun isReceiptEnabled(isEnable: Boolean) {
        binding.wantReceiptButton.visibility =
            if (isEnable) VISIBLE
            else GONE
    }

    fun isEReceiptEnable(status: Boolean){
        binding.wantEReceiptButton?.visibility = if (status) VISIBLE else GONE
    }

    fun setCloseBtnText(text: String) {
        binding.closeButton.text = text.trim()
    }

    /**
     * Only true changes the receipt button's label and icon. False leaves the current ones as they
     * are.
     */
    fun isChangedTextAndIconEReceipt(status: Boolean){
        if(status){
            binding.wantReceiptButton?.text = "Print receipt"
            ContextCompat.getDrawable(context, R.drawable.svg_print_receipt)?.let {
                binding.wantReceiptButton?.setImage(it)
            }
        }
    }

    fun setTransactionType(transactionType: String) {
        this.transactionType = transactionType
    }

    fun setAmount(amount: Long) {
        binding.networkStatus.setAmountValue(amount)
    }

    fun setResultCode(transactionResultDescription: String) {
        binding.tvResultCode.text = transactionResultDescription
    }

    /**
     * The result is compared ignoring case. For approved_confirmed or refunded, the icon comes
     * from transactionType: "Sale" or "Sale with cashback" shows Approved, with the response code
     * as "Approved(00)" when present, and "Refund" shows Refunded. Any other type leaves the view
     * unchanged. Every result that is not approved, refunded, reversed or failed is shown as
     * declined.
     */
    fun setTransactionResult(result: String, transactionItem: TransactionItem) {
        if (result.equals("approved_confirmed", true) ||
            result.equals("refunded", true)
        ) {
            when {
                transactionType.equals("Sale", true) ||
                        transactionType.equals("Sale with cashback", true) -> {
                    binding.transactionIcon.setImageDrawable(
                        AppCompatResources.getDrawable(
                            context, R.drawable.img_approved_detail
                        )!!
                    )
                    if (transactionItem.transactionResponseCodeValue != null) {
                        binding.transactionStatus.text =
                            "Approved" + "(" + "${transactionItem.transactionResponseCodeValue}" + ")"
                    } else {
                        binding.transactionStatus.text = "Approved"
                    }
                }

                transactionType.equals("Refund", true) -> {
                    binding.transactionIcon.setImageDrawable(
                        AppCompatResources.getDrawable(
                            context, R.drawable.img_refunded_detail
                        )!!
                    )
                    binding.transactionStatus.text = "Refunded"
                }
            }
        } else if (result.equals("reversed", true)) {
            binding.transactionIcon.setImageDrawable(
                AppCompatResources.getDrawable(
                    context, R.drawable.img_reversed_detail
                )!!
            )
            binding.transactionStatus.text = "Reversed"
            // A reversal hides the result code and shows the reversal view instead.
            binding.tvResultCode.visibility = GONE
            binding.reversal.visibility = VISIBLE
        } else if (result.equals("FAILED", true)) {
            binding.transactionIcon.setImageDrawable(
                AppCompatResources.getDrawable(
                    context, R.drawable.img_failed_detail
                )!!
            )
            binding.transactionStatus.text = "Failed"
        } else {
            binding.reversal.visibility = GONE
            binding.transactionIcon.setImageDrawable(
                AppCompatResources.getDrawable(
                    context, R.drawable.img_declined_detail
                )!!
            )
            if(transactionItem.transactionResponseCodeValue != null){
                binding.transactionStatus.text =
                    "Declined" + "(" + "${transactionItem.transactionResponseCodeValue}" + ")"
            }else{
                binding.transactionStatus.text = "Declined"
            }

            // In the declined case the result-code line shows the item's promt text.
            binding.tvResultCode.text = transactionItem.promt
        }
    }

    /**
     * Reversed results keep what setTransactionResult showed. With no outcome string, the response
     * code is appended to the current status text, so this must run after setTransactionResult.
     */
    fun setTransactionResultText(transactionResult: String, terminalOutcomeString: String?, responseCode: String?) {
        if(transactionResult.equals("reversed", true)){
            return
        }
        when {
            terminalOutcomeString == null -> {
                binding.transactionStatus.text = binding.transactionStatus.text.toString() + " " + "($responseCode)"
            }
            // Splits only at the first dash: "Declined - Not sufficient - retry" with code "12"
            // becomes the status "Declined" and the result code "Not sufficient - retry (12)".
            terminalOutcomeString.contains("-") -> {
                val textList  = terminalOutcomeString.split("-", limit = 2)
                binding.transactionStatus.text = textList[0].trim()
                binding.tvResultCode.visibility = VISIBLE
                binding.tvResultCode.text = textList[1].trim() + " " + "($responseCode)"
            }
            else -> {
                binding.transactionStatus.text = terminalOutcomeString + " " + "($responseCode)"
            }
        }
    }

    /**
     * These are the events sent to the listener: receipt print, e-receipt, and close.
     */
    sealed class ClickEvent {
        object PrintReceipt : ClickEvent()
        object CancelCall : ClickEvent()
        object PrintEReceipt : ClickEvent()
    }

}
