/*
 * Collects a supervisor's user choice, PIN, optional refund reason and optional refund amount,
 * then reports a verify, wrong-PIN or close event to one listener. The host passes the maximum
 * amount in cents through setAmount, fills the spinner through setUserList, and calls
 * isReasonAmountIsDisplay to choose which fields continue requires. The text watcher reformats the
 * amount field on each edit and keeps finalAmount and isAmountValid current. After OnVerify the
 * host reads getSelectedSupervisor.
 */
package com.callabex.paymentapp.ui.multiUser

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import com.callabex.commonuilib.screens.MultiUserAdapter
import com.callabex.commonuilib.screens.settings.Operators
import com.callabex.commonuilib.uicomponents.pin.PinView
import com.callabex.paymentapp.R
import com.callabex.paymentapp.databinding.SuperviosrForRefundBinding
import java.math.BigDecimal

class SupervisorVerifyUI(context: Context, attributeSet: AttributeSet? = null) :  ConstraintLayout(context, attributeSet) {
    private val binding: SuperviosrForRefundBinding = SuperviosrForRefundBinding.inflate(LayoutInflater.from(context), this, true)
    private var eventListener: ((ClickEvent) -> Unit)? = null
    /**
     * Maximum refundable amount in cents, set by setAmount; typed amounts are capped against it.
     */
    var amountRefundedVal: Long = 0L
    /**
     * Cents reported by getSelectedSupervisor; it falls back to the maximum when the entry is too
     * large or zero.
     */
    var finalAmount: Long = 0L
    /**
     * Set true only by the watcher, after a nonzero entry no larger than the maximum.
     */
    var isAmountValid: Boolean = false
    private var isUserSelected: Boolean = false
    private var selectedPin: String = ""
    private var selectedUserName: String? = null
    /**
     * Set through isReasonAmountIsDisplay; with both false, continue needs only a selected user
     * and a matching PIN.
     */
    private var isReason: Boolean = false
    private var isAmount: Boolean = false

    init {
        binding.amountRefunded.addTextChangedListener(object : TextWatcher {

            // Guards against re-entry, because setText inside onTextChanged fires this watcher
            // again.
            private var isEditing = false

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (isEditing) return
                isEditing = true

                // Strips the prefix, non-digits and leading zeros, so typing 5 after "R 12.34"
                // leaves "12345".
                var input = (s?.toString() ?: "").replace("R ", "")
                input = input.replace("[^0-9]".toRegex(), "")
                input = input.trimStart('0')
                if (input.isEmpty()) input = "0"

                // Treat the digits as cents: the last two digits form the decimal part
                val formatted = when (input.length) {
                    // For example "5" gives "0.05" and "12345" gives "123.45".
                    1 -> "0.0$input"
                    2 -> "0.$input"
                    else -> {
                        val integerPart = input.substring(0, input.length - 2)
                        val decimalPart = input.takeLast(2)
                        "$integerPart.$decimalPart"
                    }
                }

                val finalText = "R $formatted"
                binding.amountRefunded.setText(finalText)
                // Keeps the cursor at the end so each new digit shifts the value left by one cent
                // place.
                binding.amountRefunded.setSelection(finalText.length)

                // "123.45" times 100 gives 12345 cents.
                val amountInCents = BigDecimal(formatted).multiply(BigDecimal(100)).toLong()
                // With a maximum of 5000, an entry of 6000 sets finalAmount back to 5000 and shows
                // "50.00" in the error. A zero entry also falls back to the maximum, leaving
                // isAmountValid and the error as they were.
                if (amountInCents > amountRefundedVal) {
                    isAmountValid = false
                    finalAmount = amountRefundedVal
                    binding.amountRefunded.error = "Max refundable amount is ${formatAmount(amountRefundedVal)}"
                } else if(formatted == "0.00"){
                    finalAmount = amountRefundedVal
                } else {
                    isAmountValid = true
                    finalAmount = amountInCents
                    binding.amountRefunded.error = null
                }

                isEditing = false
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.pin1.setOnTextCompleteListener(object : PinView.OnTextCompleteListener {
            override fun onTextChange(text: String) {
            }
        })

        binding.btnCancel.setOnClickListener {
            eventListener?.invoke(ClickEvent.OnClose)
        }

        binding.btnContinue.setOnClickListener {
            binding.reasonEditText.error = null
            // Required PIN length, taken from the PinView.
            val maxLength: Int = binding.pin1.pinTotal
            val pinEntered = binding.pin1.text.toString()
            val reasonEntered = binding.reasonEditText.text
            // The reason error is shown but does not stop the PIN checks below.
            if(reasonEntered.isNullOrEmpty() && isReason){
                binding.reasonEditText.error = "Please enter reason of refund"
            }
            if (pinEntered.length == maxLength && isUserSelected) {
                if (pinEntered == selectedPin) {
                    // Accepted cases: no extra fields required; reason only, with text present; or
                    // amount required and valid, plus text when a reason is also required. Any
                    // other case sends no event and no message.
                    if (!isReason && !isAmount) {
                        eventListener?.invoke(ClickEvent.OnVerify)
                    } else if (isReason && !isAmount && !reasonEntered.isNullOrEmpty()) {
                        eventListener?.invoke(ClickEvent.OnVerify)
                    } else if ((!isReason || !reasonEntered.isNullOrEmpty()) && isAmountValid && isAmount) {
                        eventListener?.invoke(ClickEvent.OnVerify)
                    }
                } else {
                    val msg = context.getString(R.string.pin_is_incorrect)
                    showPinError(msg)
                    eventListener?.invoke(ClickEvent.OnWrongPin)
                }
            } else if (!isUserSelected) {
                val msg = context.getString(R.string.supervisor_is_not_slected)
                showPinError(msg)
            } else if(pinEntered.length == maxLength || pinEntered.length > 1) {
                val msg = context.getString(R.string.pin_is_incorrect)
                showPinError(msg)
                eventListener?.invoke(ClickEvent.OnWrongPin)
            }
        }
    }

    /**
     * Clears the PIN so the next attempt starts from an empty field.
     */
    private fun showPinError(message: String) {
        binding.pinError.setText(message)
        binding.pinError.visibility = View.VISIBLE
        binding.pin1.text?.clear()
    }

    fun setOnEventClickedListener(listener: (ClickEvent) -> Unit) {
        eventListener = listener
    }

    /**
     * The reason is read at call time. An unset user name becomes the text "null" through
     * toString.
     */
    fun getSelectedSupervisor(): SupervisorData {
        return SupervisorData(
            finalAmount,
            selectedUserName.toString(),
            selectedPin,
            binding.reasonEditText.text.toString()
        )
    }

    /**
     * Expects whole cents as digits, and toLong throws NumberFormatException otherwise. Setting
     * the text runs the watcher: 5000 becomes "R 50.00", which equals the maximum, so the amount
     * counts as valid.
     */
    fun setAmount(amount: String) {
        amountRefundedVal = amount.toLong()
        finalAmount = amount.toLong()
        binding.amountRefunded.setText(formatAmount(amountRefundedVal))
    }

    /**
     * 12345 cents gives "123.45". String.format uses the default locale, but the watcher drops any
     * separator it produces.
     */
    fun formatAmount(amountInCents: Long): String {
        val amountInRands = amountInCents / 100.0  // Convert cents to rands and cents
        return String.format("%.2f", amountInRands) // Format to 2 decimal places
    }

    /**
     * With more than one operator, a "Select User" placeholder is inserted into the caller's list
     * at position 0, and a real user must be picked. Otherwise the spinner ignores touches and the
     * user counts as selected.
     */
    fun setUserList(list: ArrayList<Operators>) {
        if(list.size > 1) {
            isUserSelected = false
            val defaultValue =  Operators("Select User", false, "Select User")
            list.add(0, defaultValue)
            binding.userSpinner.setSelection(0)
            val adapter = MultiUserAdapter(context, R.layout.select_tran_type_row, list)
            adapter.setDropDownViewResource(R.layout.multi_user_row_radio)
            binding.userSpinner.adapter = adapter
        } else{
            isUserSelected = true
            binding.userSpinner.setOnTouchListener { _, _ -> true }
            val adapter = MultiUserAdapter(context, R.layout.multi_user_row_without_radio, list)
            adapter.setDropDownViewResource(R.layout.multi_user_row_radio)
            binding.userSpinner.adapter = adapter
        }
        binding.userSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Choosing the placeholder marks no user as selected. Every choice copies that
            // operator's PIN, hides the error and clears any typed PIN.
            override fun onItemSelected(adapterView: AdapterView<*>, view: View, position: Int, id: Long) {
                val selectedItem: Operators = adapterView.getItemAtPosition(position) as Operators
                isUserSelected = selectedItem.username != "Select User"
                selectedPin = selectedItem.pin
                binding.pinError.visibility = View.GONE
                binding.pin1.text?.clear()
                selectedUserName = selectedItem.username
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {
            }
        }
        // For a single operator without setPassword, the display name is stored rather than the
        // username.
        if (list.size == 1 && !list[0].setPassword) {
            isUserSelected = list[0].username != "Select User"
            selectedUserName = list[0].name
        }
    }

    fun hideAmountView() {
        binding.amountTitle.visibility = View.GONE
        binding.amountCardView.visibility = View.GONE
    }

    fun showOrderIdView(text: String) {
        binding.orderIdTitle.visibility = View.VISIBLE
        binding.orderIdValue.visibility = View.VISIBLE
        binding.orderIdValue.setText(text)
    }

    fun showMaskedPanView(text: String) {
        binding.maskedPanTitle.visibility = View.VISIBLE
        binding.maskedPanValue.visibility = View.VISIBLE
        // Shows the given digits after a fixed masked prefix.
        binding.maskedPanValue.setText("Card********$text")
    }

    fun hideReasonView() {
        binding.reasonTitle.visibility = View.GONE
        binding.reasonCardView.visibility = View.GONE
    }

    /**
     * Call before continue is pressed, because both flags default to false.
     */
    fun isReasonAmountIsDisplay(isReason: Boolean, isAmount: Boolean) {
        this.isReason = isReason
        this.isAmount = isAmount
    }

    /**
     * Blocks focus as well as input, so the keyboard cannot reach the amount field.
     */
    fun makeAmountNotEditAble() {
        binding.amountRefunded.isEnabled = false
        binding.amountRefunded.isFocusable = false
        binding.amountRefunded.isFocusableInTouchMode = false
    }
    /**
     * Events passed to the listener set by setOnEventClickedListener.
     */
    sealed class ClickEvent {
        object OnVerify : SupervisorVerifyUI.ClickEvent()
        object OnWrongPin : SupervisorVerifyUI.ClickEvent()
        object OnClose : SupervisorVerifyUI.ClickEvent()
    }

    /**
     * Snapshot returned to the host, with the amount in cents.
     */
    data class SupervisorData(
        val amount: Long,
        val selectedUserName: String,
        val pin: String,
        val reason: String = ""
    )
}
