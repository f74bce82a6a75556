package com.callabex.commonuilib.uicomponents.pin

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText

/**
 * Masked numeric field for a PIN or an activation code. The listener hears the text after every
 * change; the screens compare its length with [pinTotal].
 */
class PinView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    AppCompatEditText(context, attributeSet) {

    interface OnTextCompleteListener {
        fun onTextChange(text: String)
    }

    /**
     * Number of digits a complete PIN has.
     */
    var pinTotal = 4

    init {
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        imeOptions = EditorInfo.IME_ACTION_DONE
        isSingleLine = true
    }

    fun setOnTextCompleteListener(listener: OnTextCompleteListener) {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = listener.onTextChange(s.toString())
        })
    }

    /**
     * Runs [listener] on the keyboard's done action or the Enter key.
     */
    fun setOnEnterPressedListener(listener: () -> Unit) {
        setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                (event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
            ) {
                listener()
                true
            } else false
        }
    }
}
