/*
 * Builds the mobile money payment entry view: a three-column grid of payment methods, a phone
 * number field, an amount display and a pay button. Each edit to the number field goes through the
 * text watcher, which reports the number's first two digits and then calls validateMobileNumber.
 * validateMobileNumber enables the pay button only when the installed validator passes and the
 * host has called isMethodSelected(true). All user actions reach the host through the one listener
 * given to setOnClickEventListener, and events raised before it is set are dropped. Until
 * addMobileNumberValidation is called, every number counts as valid.
 */
package com.callabex.commonuilib.screens.payment

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.MobileMoneyScreenBinding
import com.callabex.commonuilib.helpers.Validator
import com.callabex.commonuilib.textwatcher.AmountTextWatcher
import com.callabex.commonuilib.uicomponents.NetworkStatusWithAmount
import com.callabex.commonuilib.uicomponents.RoundedButton
import com.callabex.commonuilib.uicomponents.Toolbar

class MobileMoneyScreen(context: Context, attributeSet: AttributeSet? = null) :
    ConstraintLayout(context, attributeSet) {
    private val binding: MobileMoneyScreenBinding

    val toolbar: Toolbar

    /**
     * Button for manage cancel event on the screen
     * @see RoundedButton
     */
    val cancelButton: RoundedButton

    /**
     * Button for manage Click event on the screen
     * @see RoundedButton
     */
    val button: RoundedButton
    val moreOptionButton: RoundedButton
    val networkStatus: NetworkStatusWithAmount
    /**
     * When null, validateMobileNumber treats any input as valid.
     */
    private var mobileNumberValidator: ((String) -> Validator)? = null

    private var onClickEvent: ((ClickEvent) -> Unit)? = null
    private var adapter: MobileMoneyAdapter = MobileMoneyAdapter(context)

    /**
     * Set to "260" in init. The pay button prepends it to the number, and the validator strips it
     * from the front of its input.
     */
    private var mobileCode: String = ""

    /**
     * Gates the pay button in validateMobileNumber. Only isMethodSelected changes it.
     */
    private var isSelectedItem = false

    init {
        binding = MobileMoneyScreenBinding.inflate(LayoutInflater.from(context), this, true)
        toolbar = binding.toolbar
        cancelButton = binding.cancelButton
        button = binding.button
        moreOptionButton = binding.moreOptionButton
        networkStatus = binding.networkStatus
        networkStatus.isAmountTitleVisible(false)
        binding.rvPaymentMethods.layoutManager = GridLayoutManager(context, 3)
        binding.rvPaymentMethods.adapter = adapter
        // Selecting a method only forwards the event. The host must call isMethodSelected for the
        // button to become usable.
        adapter.setOnMethodSelectionListener {
            onClickEvent?.invoke(ClickEvent.SelectionCLick(it))
        }
        binding.cancelButton.setOnClickListener {
            onClickEvent?.invoke(ClickEvent.CancelTransaction)
        }
        mobileCode = "260"
        binding.button.setOnClickListener {
            // Only one leading zero is dropped, so "0971234567" is sent as "260971234567" with
            // code "260".
            val mobileNumber = run {
                if (binding.mobileInput.text.toString().startsWith("0")) {
                    binding.mobileInput.text.toString().drop(1)
                } else {
                    binding.mobileInput.text.toString()
                }
            }
            val mobileNumberWithCode = mobileCode+mobileNumber
            onClickEvent?.invoke(ClickEvent.PayMobileMoney(mobileNumberWithCode,mobileCode))

        }
        // Starts disabled, and stays so until a passing validation runs while a method is
        // selected.
        binding.button.isEnabled = false

        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Below three characters only validation runs. This guarantees at least two characters
                // remain after dropping a zero, so substring(0,2) cannot throw: "097" gives prefix
                // "97".
                if (s.toString().isNotEmpty() && s.toString().length>2) {
                val mobileNumber = run {
                    if (s.toString().startsWith("0")) {
                        s.toString().drop(1)
                    } else {
                        s.toString()
                   }
                }
                    // Fires on every edit once the text has three or more characters, so the host
                    // may receive the same prefix repeatedly. For example, "0971" sends "97".
                    onClickEvent?.invoke(ClickEvent.SetNetworkOperator(mobileNumber.substring(0,2)))
                    validateMobileNumber(mobileNumber)
                } else {
                    // Short input is validated as typed. With a validator installed, "0" becomes
                    // blank after the zero is dropped and shows the "please enter" message.
                    validateMobileNumber(s.toString())
                }
            }
        }

        binding.mobileInput.addTextChangedListener(textWatcher)
    }

    /**
     * Only addMobileNumberValidation calls this.
     */
    private fun setMobileNumberValidator(validator: ((String) -> Validator)?) {
        mobileNumberValidator = validator
    }


    /**
     * Replaces any earlier validator. A leading mobileCode is removed, then one leading
     * zero. A blank result always fails. With shouldValidate, exactly 9 digits must remain;
     * without it, any non-blank number passes.
     */
    fun addMobileNumberValidation(shouldValidate: Boolean) {
        setMobileNumberValidator {

            // Because the code prefix is stripped first, input typed as "260971234567" reduces to
            // "971234567" and passes the 9-digit check.
            var mobileNumber = it.removePrefix(mobileCode)

            mobileNumber = if (mobileNumber.startsWith("0")) {
                mobileNumber.drop(1)
            } else {
                mobileNumber
            }
            return@setMobileNumberValidator if (mobileNumber.isBlank()) {
               Validator(false,"please enter mobile number")
            } else if (shouldValidate && (mobileNumber.length < 9 || mobileNumber.length > 9)) {
                // For example, "97123456" has 8 digits and fails here when shouldValidate is true.
                Validator(false,"Invalid number, Please enter 9 digits after +$mobileCode")

            } else {
                Validator(true,"")

            }

        }

    }

    /**
     * Returns true when no validator is installed, and hides the error in that case.
     */
    fun validateMobileNumber(input:String) :Boolean{
        val res = mobileNumberValidator?.invoke(input)

        if (res !=null && !res.expression) {
            binding.tvMobileError.text = res.errorMessage
            binding.tvMobileError.visibility = View.VISIBLE
            button.isEnabled = false

        }else{
            binding.tvMobileError.visibility = View.GONE
            // A passing result enables the button only if a method is selected.
            button.isEnabled = isSelectedItem
        }
        return res?.expression ?: true
    }

    /**
     * Shows the message without disabling the button. The next validateMobileNumber call hides it
     * again if the number passes.
     */
    fun setErrorMessage(errorMessage:String){
        binding.tvMobileError.text = errorMessage
        binding.tvMobileError.visibility = VISIBLE
    }


    /**
     * Passing false only stores the flag, and the button state follows at the next validation.
     * Passing true re-validates the current text at once, so the button can enable immediately.
     */
    fun isMethodSelected(isSelected:Boolean = false){
        isSelectedItem = isSelected
        if (isSelectedItem){
            validateMobileNumber(binding.mobileInput.text.toString())
        }
    }

    fun setOnClickEventListener(listener: (MobileMoneyScreen.ClickEvent) -> Unit) {
        onClickEvent = listener
    }

    fun setPayMethodList(list:List<MobileMoneyAdapter.MobileMoneyType>){
        // Submits an empty list, then the new one, then requests a full rebind, so every item is
        // redrawn.
        adapter.submitList(mutableListOf())
        adapter.submitList(list)
        adapter.notifyDataSetChanged()
    }

    fun amountSet(formatAmountText: Long, currencySymbol: String) {
        // The button label uses the thousand-formatted amount, while the network status view
        // receives the raw Long.
        val amount = AmountTextWatcher.getThousandFormattedLong(formatAmountText)
        binding.networkStatus.setAmountValue(formatAmountText)
        binding.networkStatus.setAmountSymbol(currencySymbol)
        binding.button.text = "Charge $currencySymbol$amount"
    }

    fun setIsRefund(isRefund: Boolean){
        if (isRefund) binding.networkStatus.setAmountTitle(resources.getString(R.string.refunding))
        else binding.networkStatus.setAmountTitle(resources.getString(R.string.total_amount_due))
    }


    sealed class ClickEvent {
        object CancelTransaction: ClickEvent()

        data class SelectionCLick(val payType: MobileMoneyAdapter.MobileMoneyType): ClickEvent()

        data class PayMobileMoney(
            val mobileNumber: String,
            val mobileCode: String,
        ) : ClickEvent()

        /**
         * Carries the first two digits of the number after one leading zero is dropped.
         */
        data class SetNetworkOperator(
            val mobileNumberPrefix: String,
        ) : ClickEvent()
    }


}
