/*
 * Restart screen that shows a transaction outcome and a restarting message, with the amount held
 * in a NetworkStatusWithAmount header. Callers set the amount, the outcome text and the countdown
 * or instruction label through separate setters. They can reach the header through
 * getNetworkStatusWithAmount.
 */
package com.callabex.commonuilib.screens

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.callabex.commonuilib.databinding.RestartTransactionScreenBinding
import com.callabex.commonuilib.uicomponents.NetworkStatusWithAmount

class RestartTransactionScreen(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {

    private val binding: RestartTransactionScreenBinding =
        RestartTransactionScreenBinding.inflate(LayoutInflater.from(context), this, true)

    private val networkStatusWithAmount: NetworkStatusWithAmount

    init {
        networkStatusWithAmount = binding.networkStatus
    }

    fun getNetworkStatusWithAmount(): NetworkStatusWithAmount {
        return networkStatusWithAmount
    }

    fun setAmount(amount: Long){
        binding.networkStatus.setAmountValue(amount)
    }

    fun setTransactionResultText(transactionResult: String, terminalOutcomeString: String?, responseCode: String?){
        // A result of "reversed", in any letter case, leaves both text fields unchanged.
        if (!transactionResult.equals("reversed", true)) {
            if(terminalOutcomeString?.contains("-") == true){
                var modifiedString = ""

                //split based on first occurrence of hyphen
                val parts = terminalOutcomeString.split("-", limit = 2)
                // With limit 2 the split yields at most two parts, so the loop adds just the text
                // after the first hyphen. Example: "Declined - Card blocked" with code "05" shows
                // "Declined" and "Card blocked (05)".
                binding.transactionStatus.text = parts[0].trim()
                binding.tvResultCode.visibility = VISIBLE

                for (i in 1 until parts.size) {
                    modifiedString += (parts[i].trim())
                }

                binding.tvResultCode.text = "$modifiedString ($responseCode)"
            }else{
                // Without a hyphen, the whole outcome and code go into the status line, and
                // tvResultCode keeps whatever visibility it had.
                binding.transactionStatus.text = "$terminalOutcomeString ($responseCode)"
            }
        }
    }

    fun setTimeLabel(value: String){
        binding.tvLblRestartingTransaction.text = "Restarting transaction ($value)..."
    }

    /**
     * Writes the same label as setTimeLabel, so whichever is called last is shown.
     */
    fun updateInstructionMessage(value: String){
        binding.tvLblRestartingTransaction.text = value
    }

}
