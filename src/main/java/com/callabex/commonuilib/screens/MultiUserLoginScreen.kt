/*
 * Lets the operator pick a user from a spinner and then enter a PIN, or create one by typing it
 * twice, before passing the result to a caller-supplied callback. setUserList fills the spinner
 * and sets two shared flags, isUserSelected and isCreatePinFlow. The spinner listener, the PIN
 * listeners and buttonStatus all read these flags to decide which rows show and when the login
 * button is enabled. The first press of the button runs buttonStatus, which swaps the spinner for
 * the PIN fields and rebinds the button to loggedInCall. loggedInCall checks that both PINs match
 * in the create flow and emits a MultiUserData.
 */
package com.callabex.commonuilib.screens

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.MultiUserLoginScreenBinding
import com.callabex.commonuilib.screens.settings.Operators
import com.callabex.commonuilib.uicomponents.pin.PinView
import com.callabex.commonuilib.utils.visible

class MultiUserLoginScreen(
    context: Context, attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {

    private val binding = MultiUserLoginScreenBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Starts with both PIN rows hidden and the button disabled, so nothing can be submitted until
     * a user is chosen.
     */
    init {
        binding.pt1?.visibility = View.INVISIBLE
        binding.pt2?.visibility = View.INVISIBLE
        binding.pin1?.visibility = View.GONE
        binding.pin2?.visibility = View.GONE
        binding.btnLogin.isEnabled = false

        binding.btnLogin.setOnClickListener {
            buttonStatus()
        }

        binding.btnCancel?.setOnClickListener {
            onCancelClickListener?.invoke()
        }

        // In the create flow the button needs both fields full; for example, with pinTotal 4,
        // "1234" here and "12" in pin2 keeps it disabled. A null pinTotal returns early and leaves
        // the button as it was.
        binding.pin1?.setOnTextCompleteListener(object : PinView.OnTextCompleteListener {
            override fun onTextChange(text: String) {
                val pinTotal = binding.pin1?.pinTotal ?: return
                if (isCreatePinFlow) {
                    binding.btnLogin.isEnabled = text.length >= pinTotal && binding.pin2?.text.toString().length >= pinTotal
                } else {
                    binding.btnLogin.isEnabled = text.length >= pinTotal
                }
            }
        })

        // pin2 is only shown in the create flow, and this check mirrors the pin1 one, so typing in
        // either field re-evaluates both.
        binding.pin2?.setOnTextCompleteListener(object : PinView.OnTextCompleteListener {
            override fun onTextChange(text: String) {
                val pinTotal = binding.pin2?.pinTotal ?: return
                binding.btnLogin.isEnabled = text.length >= pinTotal && binding.pin1?.text.toString().length >= pinTotal
            }
        })
    }


    fun setTitle(title: String) {
        binding.tvAc?.setHeaderText(title)
    }

    fun setUserList(list: ArrayList<Operators>) {
        val adapter: ArrayAdapter<Operators>
        // With several users, the passed list itself gains a placeholder at index 0, so three
        // operators become four entries and the caller's list changes too.
        if (list.size > 1) {
            isUserSelected = false
            isCreatePinFlow = false
            // Placeholder entry shown until a real user is picked
            list.add(0, Operators("Select User", false, "Select User"))
            binding.userSpinner.setSelection(0)
            adapter = MultiUserAdapter(
                context, R.layout.select_tran_type_row, list
            )
        } else {
            // Expects at least one entry, because an empty list lands here and list[0] throws.
            isUserSelected = true
            isCreatePinFlow = list[0].setPassword
            adapter = MultiUserAdapter(
                context, R.layout.multi_user_row_without_radio, list
            )
            // A single user cannot be changed, so the spinner swallows all touches
            binding.userSpinner.setOnTouchListener { _, _ -> true }
        }
        adapter.setDropDownViewResource(R.layout.multi_user_row_radio)
        binding.userSpinner.adapter = adapter
        binding.userSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                val selectedUser = parent.getItemAtPosition(position) as Operators
                // Choosing the placeholder clears isUserSelected and disables the button, so the
                // user cannot advance without a real pick.
                isUserSelected = selectedUser.username != "Select User"
                isCreatePinFlow = selectedUser.setPassword
                binding.tvUsername?.text = selectedUser.name
                binding.tvUserId?.text = if (isUserSelected) selectedUser.username else " "
                binding.btnLogin.isEnabled = isUserSelected

            }

            override fun onNothingSelected(parent: AdapterView<*>) {

            }
        }
        // A lone user whose setPassword is false goes straight to PIN entry here. With setPassword
        // true, the PIN step is reached by pressing the button, which runs buttonStatus with the
        // create flow on.
        if (list.size == 1 && !list[0].setPassword) {
            val onlyUser = list[0]
            isUserSelected = onlyUser.username != "Select User"
            isCreatePinFlow = onlyUser.setPassword
            binding.tvUsername?.text = onlyUser.name
            binding.tvUserId?.text = if (isUserSelected) onlyUser.username else " "
            binding.btnLogin.isEnabled = isUserSelected
            buttonStatus()
        }


    }

    private var onForgotPasswordListener: (() -> Unit)? = null
    fun setOnForgotPasswordListener(listener: () -> Unit) {
        onForgotPasswordListener = listener
    }

    /**
     * Both branches send the selected username with both PIN texts; the create flow only adds the
     * equality check first.
     */
    private fun loggedInCall() {
        if (isCreatePinFlow) {
            // On a mismatch it shows a toast and returns without calling the login listener, so
            // both fields keep their contents for correction.
            if (binding.pin2?.text.toString() != binding.pin1?.text.toString()) {
                Toast.makeText(context, "Pin and enter pin is not matched", Toast.LENGTH_LONG)
                    .show()
                return
            }
            onLoginListener?.invoke(
                MultiUserData(
                    (binding.userSpinner.selectedItem as Operators).username.toString(),
                    binding.pin1?.text.toString(),
                    binding.pin2?.text.toString()
                )
            )
            return
        }
        onLoginListener?.invoke(
            MultiUserData(
                (binding.userSpinner.selectedItem as Operators).username.toString(),
                binding.pin1?.text.toString(),
                binding.pin2?.text.toString()
            )
        )
    }

    private var onLoginListener: ((MultiUserData) -> Unit)? = null
    fun setOnLoginListener(listener: (MultiUserData) -> Unit) {
        onLoginListener = listener
    }


    var onCancelClickListener: (() -> Unit)? = null
    private var isCreatePinFlow = false
    private var isUserSelected = false

    /**
     * Moves from the picking step to the PIN step. It reads the flags once to choose which rows
     * show and how Enter behaves, so they must already be set.
     */
    private fun buttonStatus() {
        binding.userSpinner.visibility = View.GONE
        binding.pt1?.visible(isUserSelected)
        binding.pin1?.visible(isUserSelected)

        if (isCreatePinFlow) {
            binding.pt1?.text = "Create your user PIN"
        }
        binding.pt2?.visible(isCreatePinFlow)
        binding.pin2?.visible(isCreatePinFlow)

        binding.btnLogin.apply {
            text = "Login"
            val icon = ContextCompat.getDrawable(context, R.drawable.svg_login_icon)
            icon?.let { setImage(it) }
            // The button is disabled again so that the PIN listeners alone decide when login is
            // possible, and clicks now go to loggedInCall instead of back here.
            isEnabled = false
            setOnClickListener {
                loggedInCall()
            }
        }

        if (isUserSelected) {
            binding.pin1?.apply {
                requestFocus()
                // In the create flow, Enter on the first field moves focus to the confirmation
                // field; otherwise it submits.
                setOnEnterPressedListener {
                    if (isCreatePinFlow) {
                        binding.pin2?.requestFocus()
                    } else {
                        loggedInCall()
                    }
                }
            }

            binding.pin2?.setOnEnterPressedListener {
                loggedInCall()
            }
        }


    }

    /**
     * verifyPassword carries the second field's text. Outside the create flow that field is
     * hidden, but its text is still sent.
     */
    data class MultiUserData(
        val selectedUserName: String,
        val selectedUserPassword: String,
        val verifyPassword: String = ""
    )

    fun setSerialNumberAndAppVersionDetails(serialNumber: String, appNameAndVersion: String) {
        binding.tvAppNameAndVersion.text = appNameAndVersion
        binding.tvSerialNumber.text = "Device number: $serialNumber"
    }

    /**
     * Changes only the button label and pin1's visibility; the flags and listeners stay as they
     * are.
     */
    fun setUpViewForRefund() {
        binding.pin1?.visibility = visibility
        binding.btnLogin.text = "Verify"
    }

}
