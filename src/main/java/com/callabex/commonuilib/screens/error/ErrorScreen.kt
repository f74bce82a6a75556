/*
 * A ConstraintLayout that inflates the error screen layout into itself and shows error,
 * transaction, device and merchant details through setter methods that change text and visibility.
 * Each button tap is forwarded to one optional listener as a ClickEvent value, so taps made before
 * setOnEventClickedListener is called are dropped. Views reached with ?. are optional in the
 * binding, and calls that touch them do nothing when the inflated layout lacks them. The timestamp
 * text is written once, during construction.
 */
package com.callabex.commonuilib.screens.error

import android.content.Context
import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.LineHeightSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.ErrorScreenBinding
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class ErrorScreen constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {

    /**
     * One singleton per button, so a listener can tell taps apart with a when over these objects.
     */
    sealed class ClickEvent {
        object Close : ClickEvent()
        object Retry : ClickEvent()
        object OpenSettings : ClickEvent()
        object Continue : ClickEvent()
        object CancelTransaction : ClickEvent()
    }

    private val binding: ErrorScreenBinding

    /**
     * Null until setOnEventClickedListener runs; each click handler reads it at tap time, so a
     * listener set later still receives later taps.
     */
    private var eventListener: ((event: ClickEvent) -> Unit)? = null

    init {
        val layoutInflater = LayoutInflater.from(context)

        // Passing this with attachToParent set to true adds the inflated views as children of this
        // layout, so they need no separate addView call.
        binding = ErrorScreenBinding.inflate(layoutInflater, this, true)

        binding.btnClose.setOnClickListener {
            eventListener?.invoke(ClickEvent.Close)

        }

        binding.btnRetry.setOnClickListener {
            eventListener?.invoke(ClickEvent.Retry)
        }

        binding.btnOpenSettings?.setOnClickListener {
            eventListener?.invoke(ClickEvent.OpenSettings)
        }

        binding.btnContinue?.setOnClickListener {
            eventListener?.invoke(ClickEvent.Continue)
        }

        // Computed once when the view is built, so the shown time is the creation time, not the
        // time the screen is seen.
        binding.tvTimeStamp?.text = "DateTime: ${generateCurrentTimeWithoutUTC()}"

        binding.btnCancelTransaction?.setOnClickListener {
            eventListener?.invoke(ClickEvent.CancelTransaction)
        }
    }

    /**
     * Formats the current instant in the device's default zone with the pattern below, then
     * appends the zone's short name; false requests the standard-time name even while daylight
     * saving time is in effect.
     */
    private fun generateCurrentTimeWithoutUTC(): String {
        val df: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val tz: TimeZone = TimeZone.getDefault()
        return "${df.format(Date())} ${tz.getDisplayName(false, TimeZone.SHORT)}"
    }


    /**
     * Replaces any earlier listener; only the latest one receives events.
     */
    fun setOnEventClickedListener(eventListener : (event : ClickEvent) -> Unit) {

        this.eventListener = eventListener
    }

    fun setErrorCode(name: String) {
        binding.tvErrorCode.text = name
    }

    fun setErrorMessage(name: String) {
        binding.tvErrorMessage.text = name
    }

    /**
     * GONE also removes the view's space from the layout, unlike the INVISIBLE used by the layout
     * toggles further down.
     */
    fun isVisibleErrorCode(status: Boolean) {
        binding.tvErrorCode.visibility = if (status) View.VISIBLE else  View.GONE
    }

    fun isVisibleErrorMessage(status: Boolean) {
        binding.tvErrorMessage.visibility = if (status) View.VISIBLE else  View.GONE
    }

    fun setTransactionErrorMessage(text: String) {
        binding.tvTransactionErrorMessage?.text = text
    }

    /**
     * Showing the section moves the divider's top constraint to the bottom of the transaction
     * layout. Hiding only makes that layout INVISIBLE, so it keeps its space and the divider stays
     * anchored below it.
     */
    fun isVisibleTransactionLayout(status: Boolean) {
        if(status){
            binding.dvView?.visibility = View.VISIBLE

            // Anchor the divider below the transaction layout
            val constraintSet = ConstraintSet()
            with(constraintSet){
                // Cloning copies the root layout's current constraints, so applyTo changes only
                // the divider's top edge and keeps every other constraint.
                clone(binding.rootLayout)
                clear(R.id.dv_view, ConstraintSet.TOP)
                connect(R.id.dv_view, ConstraintSet.TOP,
                    R.id.transaction_layout, ConstraintSet.BOTTOM, 0);
                applyTo(binding.rootLayout)
                binding.rootLayout.invalidate()
            }

            binding.transactionLayout?.visibility = View.VISIBLE
        }else{
            binding.transactionLayout?.visibility = View.INVISIBLE
        }
    }

    fun setTransactionErrorCode(text: String) {
        binding.tvTransactionErrorCode?.text = text
    }

    /**
     * Wraps the text with a LineHeightSpan that scales each line's descent and bottom by 1.5 and
     * truncates the result, adding space below every line. For example, a descent of 11 becomes
     * 16.
     */
    fun setTransactionErrorMessage(text: Spanned) {
        val customSpacing = object : LineHeightSpan {
            override fun chooseHeight(
                text: CharSequence?,
                start: Int,
                end: Int,
                spanstartv: Int,
                v: Int,
                fm: Paint.FontMetricsInt?
            ) {
                if (fm != null) {
                    fm.descent = (fm.descent * 1.5).toInt()
                }
                fm!!.bottom = (fm.bottom * 1.5).toInt()
            }
        }

        val spannableStringBuilder = SpannableStringBuilder(text)
        // The span covers the whole text; EXCLUSIVE_EXCLUSIVE means text inserted at either end
        // later is not covered.
        spannableStringBuilder.setSpan(customSpacing, 0, spannableStringBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.tvTransactionErrorMessage?.text = spannableStringBuilder
    }

    /**
     * Showing this section also shows the divider; hiding it leaves the divider as it was and
     * keeps the section's space through INVISIBLE.
     */
    fun isVisibleInfoLayout(status: Boolean) {
        if(status){
            binding.dvView?.visibility = View.VISIBLE
            binding.infoLayout?.visibility = View.VISIBLE
        }else{
            binding.infoLayout?.visibility = View.INVISIBLE
        }
    }

    /**
     * Setting a description also makes its view visible; no method here hides it again.
     */
    fun setErrorDescription(name: String) {
        binding.tvErrorDescription?.visibility = View.VISIBLE
        binding.tvErrorDescription?.text = name
    }

    /**
     * Same extra spacing below lines as the transaction message, applied to the main message view;
     * the String overload above sets plain text without it.
     */
    fun setErrorMessage(name: Spanned) {
        val customSpacing = object : LineHeightSpan {
            override fun chooseHeight(
                text: CharSequence?,
                start: Int, end: Int,
                spanstartv: Int,
                v: Int, fm: Paint.FontMetricsInt?
            ) {
                if (fm != null) {
                    fm.descent = (fm.descent * 1.5).toInt()
                    fm.bottom = (fm.bottom * 1.5).toInt()
                }
            }
        }

        val spannableStringBuilder = SpannableStringBuilder(name)
        spannableStringBuilder.setSpan(customSpacing, 0, spannableStringBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.tvErrorMessage.text = spannableStringBuilder
    }

    fun setErrorDescription(name: Spanned) {
        val customSpacing = object : LineHeightSpan {
            override fun chooseHeight(
                text: CharSequence?,
                start: Int, end: Int,
                spanstartv: Int,
                v: Int, fm: Paint.FontMetricsInt?
            ) {
                if (fm != null) {
                    fm.descent = (fm.descent * 1.5).toInt()
                    fm.bottom = (fm.bottom * 1.5).toInt()
                }
            }
        }

        val spannableStringBuilder = SpannableStringBuilder(name)
        spannableStringBuilder.setSpan(customSpacing, 0, spannableStringBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.tvErrorDescription?.visibility = View.VISIBLE
        binding.tvErrorDescription?.text = spannableStringBuilder
    }

    /**
     * The retry button and its instruction are shown or hidden together. Enabling retry also
     * renames the close button, and disabling it does not restore the earlier label.
     */
    fun setRetryButtonVisibility(isEnabled:Boolean){
        binding.btnRetry.visibility = if(isEnabled) View.VISIBLE else View.GONE
        binding.tvRetryInstruction?.visibility = if(!isEnabled) View.GONE else View.VISIBLE
        if(isEnabled){
            binding.btnClose.text = "Cancel transaction"
        }
    }

    /**
     * isEnabled controls the settings button, its instruction image and the payment warning, while
     * shouldAllowByPass controls the close button on its own. Enabling also hides the logo, and no
     * method here shows it again.
     */
    fun setSettingButtonVisibility(isEnabled:Boolean, shouldAllowByPass:Boolean) {
        binding.btnOpenSettings?.visibility = if (isEnabled) View.VISIBLE else View.GONE
        binding.imgDateTimeInstruction?.visibility = if (isEnabled) View.VISIBLE else View.GONE
        binding.tvPaymentWarning?.visibility = if (isEnabled) View.VISIBLE else View.GONE

        binding.btnClose.visibility = if(shouldAllowByPass) View.VISIBLE else View.GONE

        if (isEnabled) {
            hideLogo()
        }
    }

    fun isVisibleCloseBtn(status: Boolean) {
        binding.btnClose.visibility = if (status) View.VISIBLE else View.GONE
    }

    fun isVisibleContinueBtn(status: Boolean) {
        binding.btnContinue?.visibility = if (status) View.VISIBLE else View.GONE
    }

    fun setCloseButtonText(text: String) {
        binding.btnClose.text = text
    }

    /**
     * The device line depends on which parts are empty. For example, an empty manufacturer with
     * model X and serial 7 gives "Device: X (7)", and both empty gives "Device: 7".
     */
    fun setSerialNumberAndAppVersionDetails(
        serialNumber: String,
        appNameAndVersion: String,
        manufacturer: String,
        deviceModel: String
    ) {
        binding.tvAppNameAndVersion?.text = "App: $appNameAndVersion"
        if (manufacturer.isNotEmpty() && deviceModel.isNotEmpty()) {
            binding.tvTerminalModelAndSerialNumber?.text =
                "Device: $manufacturer - $deviceModel ($serialNumber)"
        } else if (manufacturer.isEmpty() && deviceModel.isNotEmpty()) {
            binding.tvTerminalModelAndSerialNumber?.text =
                "Device: $deviceModel ($serialNumber)"
        } else if (deviceModel.isEmpty() && manufacturer.isNotEmpty()) {
            binding.tvTerminalModelAndSerialNumber?.text =
                "Device: $manufacturer ($serialNumber)"
        } else {
            binding.tvTerminalModelAndSerialNumber?.text =
                "Device: $serialNumber"
        }
    }

    /**
     * An empty firmware string hides the line instead of showing an empty "Firmware: " label.
     */
    fun setFirmware(firmware: String) {
        if (firmware == "") {
            binding.tvFirmware?.visibility = View.GONE
        } else {
            binding.tvFirmware?.visibility = View.VISIBLE
            binding.tvFirmware?.text = "Firmware: $firmware"
        }
    }

    /**
     * The merchant line is visible only when both names are non-empty. When the organisation name
     * is empty, the text is still set but the view stays hidden.
     */
    fun setMerchant(merchantName: String, organisationName: String) {
        if (merchantName == "") {
            binding.tvMerchant?.visibility = View.GONE
        } else {

            if (organisationName == "")
                binding.tvMerchant?.visibility = View.GONE
            else
                binding.tvMerchant?.visibility = View.VISIBLE

            binding.tvMerchant?.text = "Merchant: $merchantName ($organisationName)"
        }
    }

    private fun hideLogo() {
        binding.ivLogo.visibility = View.GONE
    }
}
