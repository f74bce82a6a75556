/*
 * Collects transaction search criteria from the user (a date range, a transaction type picked in a
 * spinner, an amount, the last four digits of a card or mobile number, and an RRN) and hands them
 * to the host as one FilterData. The init block inflates the layout and wires every listener. The
 * host then fills the spinner with setUserList and may restore earlier criteria with
 * populateFilterValues. fromDate, toDate, isTypeSelected and one Calendar shared by both date
 * pickers hold the picked state, and together with the edit texts they decide whether Apply and
 * Clear are enabled. Apply validates before calling the listener from setOnFilterApplyListener,
 * while Clear and Close report through setOnEventClickedListener.
 */
package com.callabex.commonuilib.screens.transaction

import android.app.DatePickerDialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.TransactionFilterScreenBinding
import com.callabex.commonuilib.helpers.GLConfig
import com.callabex.commonuilib.textwatcher.AmountTextWatcher
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The view is its own TextWatcher, so one onTextChanged re-evaluates the button state for all four
 * edit fields it is attached to.
 */
class TransactionFiltersScreen(context: Context, attributeSet: AttributeSet? = null) :
    ConstraintLayout(context, attributeSet), TextWatcher {

    private val binding: TransactionFilterScreenBinding
    private var dateFmt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT)


    /**
     * Picked dates are shown in this yyyy-MM-dd form, and that displayed text, not the millis, is
     * what DateFilter carries.
     */
    private val dateFmtDisplay: SimpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)
    /**
     * Epoch millis of the picked days. A value of 0 means "not picked", and every validation and
     * enable check compares against 0.
     */
    var fromDate: Long = 0
    var toDate: Long = 0
    private var isCallabex = false
    private var onApplyFilter: ((FilterData) -> Unit)? = null
    private var eventListener: ((ClickEvent) -> Unit)? = null
    /**
     * Assigned in init before any click handler can run; Apply and getAmountFilter read it, and
     * reading it earlier would throw.
     */
    private lateinit var amountTextWatcher: AmountTextWatcher

    /**
     * Shared by both pickers: showDatePicker replaces it, the set listener writes year, month and
     * day into it, and the update*InView methods format it. The time of day is whatever the fresh
     * or seeded instance held, so the stored millis are not midnight.
     */
    private var cal = Calendar.getInstance()
    /**
     * True only while the spinner shows a row other than the "Select transaction type"
     * placeholder.
     */
    private var isTypeSelected = false

    init {
        val layoutInflater = LayoutInflater.from(context)
        binding = TransactionFilterScreenBinding.inflate(layoutInflater, this, true)
        binding.apply {
            rrnEditText.addTextChangedListener(this@TransactionFiltersScreen)
            amountEditText.addTextChangedListener(this@TransactionFiltersScreen)
            cardNumberEditText.addTextChangedListener(this@TransactionFiltersScreen)
            mobileNumberEditText.addTextChangedListener(this@TransactionFiltersScreen)

            // date picker initialization
            val dateSetListenerFrom =
                DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                    cal.set(Calendar.YEAR, year)
                    cal.set(Calendar.MONTH, monthOfYear)
                    cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    // The millis are stored before the view update, which formats cal itself, so
                    // both reflect the same pick.
                    fromDate = cal.timeInMillis
                    updateFromDateInView()
                }
            fromDateCalenderIv.setOnClickListener {
                // The end date, when set, becomes the picker's maximum so a start after the end
                // can't be picked; no minimum is passed.
                showDatePicker(dateSetListenerFrom, fromDate, toDate = toDate)
            }
            fromDateTextView.setOnClickListener {
                showDatePicker(dateSetListenerFrom, fromDate, toDate = toDate)
            }

            val dateSetListenerTo =
                DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                    cal.set(Calendar.YEAR, year)
                    cal.set(Calendar.MONTH, monthOfYear)
                    cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    toDate = cal.timeInMillis
                    updateToDateInView()
                }

            toDateCalenderIv.setOnClickListener {
                // The third positional argument is the picker's fromDate, so the start date
                // becomes the minimum for the end date.
                showDatePicker(dateSetListenerTo, toDate, fromDate)
            }

            toDateTextView.setOnClickListener {
                showDatePicker(dateSetListenerTo, toDate, fromDate)
            }

            // amount updation text watcher
            amountTextWatcher = AmountTextWatcher(amountEditText, GLConfig.uiCurrency)
            amountTextWatcher.setHint("")
            amountEditText.addTextChangedListener(amountTextWatcher)

            btnClear.setOnClickListener {
                // These placeholder strings are the same literals the initial enable check
                // compares against.
                toDateTextView.text = "To date"
                fromDateTextView.text = "From date"
                amountEditText.text?.clear()
                cardNumberEditText.text?.clear()
                mobileNumberEditText.text?.clear()
                rrnEditText.text?.clear()
                // Clearing the fields above fires onTextChanged while the dates may still be set,
                // so the buttons can end up enabled; the explicit disableButtonColor after
                // resetting the dates settles the final state.
                toDate = 0
                fromDate = 0
                resetTransType()
                disableButtonColor()
                eventListener?.invoke(ClickEvent.ClearFilter)
            }

            btnClose.setOnClickListener {
                eventListener?.invoke(ClickEvent.CloseClick)
            }

            btnApply.setOnClickListener {
                //validation block
                if (toDate == 0L && fromDate == 0L && amountTextWatcher.isEmpty() && rrnEditText.text!!.length == 0 && !isTypeSelected) {
                    Toast.makeText(context, "Please select filter first", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // A date range needs both ends, so a single picked date is rejected here or in the
                // next check.
                if (fromDate == 0L && toDate > 0) {
                    Toast.makeText(context, "please select start date", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (fromDate > 0 && toDate == 0L) {
                    Toast.makeText(context, "please select end date", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // Equal dates pass, and with neither date set both are 0 so this check passes too.
                if (fromDate > toDate) {
                    Toast.makeText(
                        context,
                        "start date must be greater than the end date",
                        Toast.LENGTH_SHORT
                    ).show()
                    return@setOnClickListener
                }
                // A card field must be empty or hold at least 4 characters; "12" is rejected and
                // "1234" passes.
                if (cardNumberEditText.text!!.length > 0 && cardNumberEditText.text!!.length < 4) {
                    Toast.makeText(context, "Please enter last 4 digit of card", Toast.LENGTH_SHORT)
                        .show()
                    return@setOnClickListener
                }
                if (mobileNumberEditText.text!!.length > 0 && mobileNumberEditText.text!!.length < 4) {
                    Toast.makeText(
                        context,
                        "Please enter last 4 digit of mobile number",
                        Toast.LENGTH_SHORT
                    ).show()
                    return@setOnClickListener
                }
                // RRN must be empty or at least 10 characters long.
                if (rrnEditText.text!!.length > 0 && rrnEditText.text!!.length < 10) {
                    Toast.makeText(
                        context,
                        "Please enter valid rrn number of length at least 10 digit",
                        Toast.LENGTH_SHORT
                    ).show()
                    return@setOnClickListener
                }

                // DateFilter is enabled only when both ends are set and sends the displayed text;
                // TypeFilter is always sent disabled.
                onApplyFilter?.invoke(
                    FilterData(
                        getTransactionType(),
                        getAmountFilter(),
                        TypeFilter(false),//not in use
                        DateFilter(
                            fromDate > 0 && toDate > 0,
                            fromDateTextView.text.toString(),
                            toDateTextView.text.toString()
                        ),
                        getCardNumber(),
                        getRrnNumber(),
                        getMobileNumber()
                    ))
            }

            // Sets the initial button state at construction, when the dates are 0 and no type is
            // selected, by comparing the text views with the placeholder literals.
            if (
                toDateTextView.text.toString() == "To date" &&
                fromDateTextView.text.toString() == "From date" &&
                amountTextWatcher.isEmpty() &&
                rrnEditText.text!!.length == 0 &&
                !isTypeSelected
            ) {
                disableButtonColor()
            } else {
                enableButtonColor()
            }
        }
    }

    fun setIsCallabex(callabex: Boolean = false) {
        this.isCallabex = callabex
    }

    /**
     * isTypeSelected is cleared directly so Apply's checks see the reset without waiting for the
     * spinner callback.
     */
    private fun resetTransType() {
        binding.userSpinner.setSelection(0)
        isTypeSelected = false
    }

    /**
     * Restores only the parts whose flag is set. Setting text fires onTextChanged, which
     * re-enables the buttons. Dates restore only the displayed text; fromDate and toDate keep
     * their current values. typeIndex counts the placeholder row, so the spinner must already be
     * filled by setUserList.
     */
    fun populateFilterValues(filterData: FilterData) {
        if (filterData.transType.isTypeSelected)
            binding.userSpinner.setSelection(filterData.transType.typeIndex)
        if (filterData.amountFilter.isAmountEnable)
            binding.amountEditText.setText(filterData.amountFilter.amountText.toString())
        if (filterData.dateFilter.isDateEnabled)
            binding.fromDateTextView.text = filterData.dateFilter.startDate
        if (filterData.dateFilter.isDateEnabled)
            binding.toDateTextView.text = filterData.dateFilter.endDate
        if (filterData.cardNumber.isCardNumber)
            binding.cardNumberEditText.setText(filterData.cardNumber.cardNumber)
        if (filterData.rrn.isRRN)
            binding.rrnEditText.setText(filterData.rrn.rrn)
        if (filterData.mobileNumber.isMobileNumber)
            binding.mobileNumberEditText.setText(filterData.mobileNumber.mobileNumber)
    }

    /**
     * fromDate and toDate here are parameters that shadow the fields. Each bound is applied only
     * when above 0, e.g. opening the end picker after a start was picked blocks every earlier day.
     */
    private fun showDatePicker(
        dateListener: DatePickerDialog.OnDateSetListener,
        currentDate: Long,
        fromDate: Long = 0,
        toDate: Long = 0,
    ) {
        // A fresh instance keeps an earlier pick from leaking in. It opens on currentDate when one
        // is set, otherwise on today.
        cal = Calendar.getInstance()
        if (currentDate > 0) cal.time = Date(currentDate)
        DatePickerDialog(
            context, dateListener,
            cal.get(Calendar.YEAR),
            cal.get(Calendar.MONTH),
            cal.get(Calendar.DAY_OF_MONTH)
        ).apply {
            if (fromDate > 0) datePicker.minDate = fromDate
            if (toDate > 0) datePicker.maxDate = toDate
            show()
        }
    }

    /**
     * A drawable that can't be loaded is skipped, but both buttons are still disabled.
     */
    private fun disableButtonColor() {
        context.getDrawable(R.drawable.rounded_disabled)?.let { binding.btnApply.setBgColor(it) }

        context.getDrawable(R.drawable.rounded_primary_color_disabled)
            ?.let { binding.btnClear.setBgColor(it) }

        binding.btnApply.isEnabled = false
        binding.btnClear.isEnabled = false
    }

    private fun enableButtonColor() {
        context.getDrawable(R.drawable.rounded_enabled)?.let { binding.btnApply.setBgColor(it) }

        context.getDrawable(R.drawable.rounded_primary_color_enabled)
            ?.let { binding.btnClear.setBgColor(it) }

        binding.btnApply.isEnabled = true
        binding.btnClear.isEnabled = true

    }

    /**
     * Inserts the placeholder at index 0 of the caller's list itself, so passing the same list
     * twice adds it twice. When selectedItem occurs more than once, the last match wins.
     */
    fun setUserList(list: ArrayList<String>, selectedItem: String? = null) {
        isTypeSelected = false
        list.add(0, "Select transaction type")
        binding.userSpinner.setSelection(0)
        val arrayAdapter = ArrayAdapter(
            context,
            com.callabex.commonuilib.R.layout.select_tran_type_row,
            list
        )
        arrayAdapter.setDropDownViewResource(com.callabex.commonuilib.R.layout.multi_user_row_radio)
        binding.userSpinner.adapter = arrayAdapter
        if (selectedItem != null) {
            for (i in 0 until list.size)
                if (list[i] == selectedItem) {
                    binding.userSpinner.setSelection(i)
                }
        }
        // Installed after the adapter and the initial selection, and it runs again on each later
        // pick.
        binding.userSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>,
                view: View,
                i: Int,
                l: Long,
            ) {
                // The placeholder is recognised by its exact text. "Card" and "Mobile money" are
                // matched exactly to choose which last-four field shows. Any other type hides the
                // box and clears both fields, which also triggers onTextChanged.
                isTypeSelected =
                    !(adapterView.getItemAtPosition(i).equals("Select transaction type"))
                binding.llLastFourBox.visibility = if (isTypeSelected) View.VISIBLE else View.GONE
                if (isTypeSelected) {
                    if (adapterView.getItemAtPosition(i).equals("Card")) {
                        binding.mobileNumberEditTextLayout.visibility = View.GONE
                        binding.cardNumberEditTextLayout.visibility = View.VISIBLE
                    } else if (adapterView.getItemAtPosition(i).equals("Mobile money")) {
                        binding.mobileNumberEditTextLayout.visibility = View.VISIBLE
                        binding.cardNumberEditTextLayout.visibility = View.GONE
                    } else {
                        binding.llLastFourBox.visibility = View.GONE
                        binding.cardNumberEditText.text!!.clear()
                        binding.mobileNumberEditText.text!!.clear()
                    }
                } else {
                    binding.llLastFourBox.visibility = View.GONE
                    binding.cardNumberEditText.text!!.clear()
                    binding.mobileNumberEditText.text!!.clear()
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>) {}
        }
    }

    /**
     * Formats cal, which the from listener has just set, and enables the buttons because a date
     * now counts as a chosen filter.
     */
    private fun updateFromDateInView() {
        binding.fromDateTextView.text = dateFmtDisplay.format(cal.time)
        enableButtonColor()
    }

    private fun updateToDateInView() {
        binding.toDateTextView.text = dateFmtDisplay.format(cal.time)
        enableButtonColor()
    }

    fun setDateFmt(dateFmt: String) {
        // Unlike the other formatters, this one uses the default locale.
        this.dateFmt = SimpleDateFormat(dateFmt)
    }

    fun setOnFilterApplyListener(listener: ((FilterData) -> Unit)) {
        this.onApplyFilter = listener
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    /**
     * Apply and Clear are disabled only when no date, type or watched field is set.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Runs on every edit of the four fields, including the programmatic clears from Clear and
        // the spinner listener. It reads the raw amount text rather than asking amountTextWatcher.
        if (fromDate == 0L && toDate == 0L && !isTypeSelected &&
            binding.amountEditText.text.isNullOrEmpty() &&
            binding.rrnEditText.text.isNullOrEmpty() &&
            binding.cardNumberEditText.text.isNullOrEmpty() &&
            binding.mobileNumberEditText.text.isNullOrEmpty()
        ) {
            disableButtonColor()
        } else enableButtonColor()
    }

    override fun afterTextChanged(s: Editable?) {}

    private fun getAmountFilter(): AmountFilter {
        // Example: a long value of 0 gives AmountFilter(false, null, "0"), the same as an empty
        // field, while 1500 outside isCallabex gives amountLong "1500".
        return if (!amountTextWatcher.isEmpty()) {
            if (amountTextWatcher.amountInLong() == null || amountTextWatcher.amountInLong() != 0L) {
                // isCallabex picks which form of the amount fills amountLong: the double value, or
                // the long value as text.
                if (isCallabex)
                    AmountFilter(true, amountTextWatcher.text(), amountTextWatcher.amountInDouble())
                else
                    AmountFilter(true, amountTextWatcher.text(), amountTextWatcher.amountInLong().toString())
            } else AmountFilter(false, null, "0")
        } else AmountFilter(false, null, "0")
    }

    /**
     * Text left in a hidden card field is ignored, so only the field shown for the "Card" type can
     * contribute.
     */
    private fun getCardNumber() =
        if (binding.cardNumberEditTextLayout.visibility == View.VISIBLE && binding.cardNumberEditText.text!!.length > 0) CardNumber(
            true,
            binding.cardNumberEditText.text.toString()
        ) else CardNumber(false)

    private fun getMobileNumber() =
        if (binding.mobileNumberEditTextLayout.visibility == View.VISIBLE && binding.mobileNumberEditText.text!!.length > 0) MobileNumber(
            true,
            binding.mobileNumberEditText.text.toString()
        ) else MobileNumber(false)

    private fun getRrnNumber() =
        if (binding.rrnEditText.text!!.length > 0) RRN(
            true,
            binding.rrnEditText.text.toString()
        ) else RRN(false)

    /**
     * typeIndex is the spinner position including the placeholder, the same index
     * populateFilterValues passes back to setSelection.
     */
    private fun getTransactionType() =
        if (isTypeSelected) TransType(
            true,
            binding.userSpinner.selectedItem as String,
            binding.userSpinner.selectedItemPosition
        ) else TransType(false)

    fun setOnEventClickedListener(listener: ((ClickEvent) -> Unit)?) {
        this.eventListener = listener
    }

    /**
     * Every part carries its own enabled flag, and populateFilterValues restores only the parts
     * whose flag is true.
     */
    data class FilterData(
        val transType: TransType,
        val amountFilter: AmountFilter,
        val typeFilter: TypeFilter,
        val dateFilter: DateFilter,
        val cardNumber: CardNumber,
        val rrn: RRN,
        val mobileNumber: MobileNumber
    )

    data class TransType(
        val isTypeSelected: Boolean,
        val typeName: String? = null,
        val typeIndex: Int = 0,
    )

    data class TypeFilter(
        val isTypeEnabled: Boolean,
        val type: String? = null,
    )

    data class DateFilter(
        val isDateEnabled: Boolean,
        val startDate: String? = null,
        val endDate: String? = null,
    )

    /**
     * amountLong is text either way: with isCallabex it holds amountInDouble(), otherwise
     * amountInLong() as a string.
     */
    data class AmountFilter(
        val isAmountEnable: Boolean,
        val amountText: String? = null,
        val amountLong: String? = null,
    )

    data class CardNumber(
        val isCardNumber: Boolean,
        val cardNumber: String? = null,
    )

    data class MobileNumber(
        val isMobileNumber: Boolean,
        val mobileNumber: String? = null,
    )

    data class RRN(
        val isRRN: Boolean,
        val rrn: String? = null,
    )

    /**
     * Events that need no filter data; Apply goes through the separate FilterData listener
     * instead.
     */
    sealed class ClickEvent {
        object CloseClick : ClickEvent()
        object ClearFilter : ClickEvent()
    }

}
