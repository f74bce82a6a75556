/*
 * Builds a modal dialog with three radio groups for choosing environments, and shows it as soon as
 * it is constructed. The constructor's current values set the initial choices: the two strings
 * become a TEST or UAT choice, and the Boolean becomes retailer or standalone. The caller
 * registers a listener with setDialogClick and, inside it, reads the choices back through the
 * getCurrent getters. Submit only notifies the listener and leaves the dialog open. Close, or a
 * call to dismissDialog, closes it.
 */
package com.callabex.paymentapp.utils.dialogs

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.annotation.DrawableRes

import com.callabex.commonuilib.uicomponents.RoundedButton
import com.callabex.paymentapp.R
import com.google.android.material.textview.MaterialTextView

/**
 * currentBisEnv defaults to false, which selects the standalone button.
 */
class SwitchServerDialog(mContext: Context, currentExiEnv: String, currentFinEnv: String = "", currentBisEnv:Boolean = false) {

    private val dialog = Dialog(mContext, R.style.AlertDialogTheme)
    private lateinit var btnClose: RoundedButton
    private lateinit var btnSubmit: RoundedButton
    private lateinit var ivLogo: ImageView
    private lateinit var tvFinTitle: TextView
    private lateinit var rdgExiEnv: RadioGroup
    private lateinit var rdgFinEnv: RadioGroup
    private lateinit var rdbBisEnv: RadioGroup
    private lateinit var rbExiTest: RadioButton
    private lateinit var rbExiUat: RadioButton
    private lateinit var rbFinTest: RadioButton
    private lateinit var rbFinUat: RadioButton
    private lateinit var rbRetailer: RadioButton
    private lateinit var rbStandalone: RadioButton
    private lateinit var tvSerialNumber: MaterialTextView
    /**
     * Stays null until setDialogClick is called, so a Submit tap before then does nothing.
     */
    private var dialogListener: ((DialogClick) -> Unit)? = null

    /**
     * The listener can only receive PositiveCLick, since it is the sole subclass that gets
     * invoked.
     */
    open class DialogClick {
        object PositiveCLick : DialogClick()
    }

    /**
     * setContentView must run before any findViewById, because the lookups return null before then
     * and each cast would throw. The setters below need the views already bound.
     */
    init {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.switch_server_dialog)

        //Dialog Items
        btnClose = dialog.findViewById(R.id.btn_close) as RoundedButton
        btnSubmit = dialog.findViewById(R.id.btn_submit) as RoundedButton
        ivLogo = dialog.findViewById(R.id.iv_logo) as ImageView
        tvFinTitle = dialog.findViewById(R.id.tv_fin_title) as TextView
        rdgExiEnv = dialog.findViewById(R.id.rdg_exi_env) as RadioGroup
        rdgFinEnv = dialog.findViewById(R.id.rdg_fin_env) as RadioGroup
        rdbBisEnv = dialog.findViewById(R.id.rdg_bis_env) as RadioGroup
        rbExiTest = dialog.findViewById(R.id.rb_exi_test) as RadioButton
        rbExiUat = dialog.findViewById(R.id.rb_exi_uat) as RadioButton
        rbFinTest = dialog.findViewById(R.id.rb_fin_test) as RadioButton
        rbFinUat = dialog.findViewById(R.id.rb_fin_uat) as RadioButton
        rbRetailer = dialog.findViewById(R.id.rb_retailer) as RadioButton
        rbStandalone = dialog.findViewById(R.id.rb_standalone) as RadioButton
        tvSerialNumber = dialog.findViewById(R.id.tv_serial_number) as MaterialTextView

        //Dialog parameters
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Outside taps never close the dialog. The back key still cancels it unless
        // setCancellable(false) is called.
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        //Set Visibility
        validateFinEnvVisibility(false)

        // For example, "APP_TEST" checks the test button, while "PROD" or lowercase "test" check
        // UAT, because contains is case-sensitive.
        setCurrentExiEnv(currentExiEnv)
        setCurrentFinEnv(currentFinEnv)
        setCurrentBisEnv(currentBisEnv)

        // Text
        setDialogPositiveText("Submit")
        setDialogNegativeText("Close")

        // The listener is read at click time, so registering it after construction still works.
        btnSubmit.setOnClickListener {
            dialogListener?.invoke(DialogClick.PositiveCLick)
        }

        btnClose.setOnClickListener {
            dialog.dismiss()
        }

        // Shown from the constructor, so the dialog is already on screen when the caller gets the
        // object.
        showDialog()
    }

    fun dismissDialog() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    private fun showDialog() {
        // show() can throw, for example WindowManager.BadTokenException if the context's activity
        // is no longer running. In that case the trace is printed and the dialog stays hidden.
        try {
            if (!dialog.isShowing) {
                dialog.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setDialogClick(listener: (DialogClick) -> Unit) {
        dialogListener = listener
    }

    fun setCancellable(value: Boolean) {
        dialog.setCancelable(value)
    }

    /**
     * These read the check state live, so they reflect what the user picked at the moment of the
     * call.
     */
    fun getCurrentExiEnv() = getSelectedExiEnv()
    fun getCurrentBisEnv() = getSelectedBisEnv()
    fun getCurrentFinEnv() = getSelectedFinEnv()

    // region Setters
    fun setDialogImage(@DrawableRes resourceId: Int) {
        ivLogo.setImageResource(resourceId)
    }

    private fun setDialogPositiveText(text: String) {
        btnSubmit.text = text
    }

    private fun setDialogNegativeText(text: String) {
        btnClose.text = text
    }

    private fun validateFinEnvVisibility(shouldShow: Boolean) {
            tvFinTitle.visibility = if (shouldShow) View.VISIBLE else View.GONE
            rdgFinEnv.visibility = if (shouldShow) View.VISIBLE else View.GONE
    }

    private fun validateFinBisVisibility(shouldShow: Boolean) {
        rdbBisEnv.visibility = if (shouldShow) View.VISIBLE else View.GONE
    }

    private fun setCurrentExiEnv(env: String) {
        if (env.contains("TEST"))
            rdgExiEnv.check(R.id.rb_exi_test)
        else
            rdgExiEnv.check(R.id.rb_exi_uat)

    }

    /**
     * Checking the button directly also unchecks its sibling, through the RadioGroup it belongs
     * to.
     */
    private fun setCurrentFinEnv(env: String) {
        if (env.contains("TEST"))
            rbFinTest.isChecked = true
        else
            rbFinUat.isChecked = true
    }

    /**
     * Both buttons are set explicitly, so exactly one of them ends up checked.
     */
    private fun setCurrentBisEnv(currentBisEnv: Boolean) {
        rbRetailer.isChecked = currentBisEnv
        rbStandalone.isChecked = !currentBisEnv
    }

    /**
     * Any state other than the test button checked is reported as "UAT", including no selection
     * (-1).
     */
    private fun getSelectedExiEnv() = if(rdgExiEnv.checkedRadioButtonId == R.id.rb_exi_test) "TEST" else "UAT"
    /**
     * True only when the retailer button is checked.
     */
    private fun getSelectedBisEnv() = rdbBisEnv.checkedRadioButtonId == R.id.rb_retailer
    private fun getSelectedFinEnv() = if(rdgFinEnv.checkedRadioButtonId == R.id.rb_fin_test) "TEST" else "UAT"

    @SuppressLint("SetTextI18n")
    fun setSerialNumberAndAppVersionDetails(serialNumber: String, appNameAndVersion: String) {
        // For example, "1234" shows as "Device number: 1234".
        tvSerialNumber.text = "Device number: $serialNumber"
    }
    // endregion
}
