package com.callabex.commonuilib.uicomponents.pin

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import com.callabex.commonuilib.R

/**
 * A masked numeric field for PINs and activation codes. Every change of the text is reported to
 * the OnTextCompleteListener, and the keyboard's Enter (done) key to the Enter listener.
 */
class PinView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : AppCompatEditText(context, attributeSet) {

    /**
     * The number of digits that make a complete PIN: the layout's pinTotal, else 4.
     */
    var pinTotal: Int = context.obtainStyledAttributes(attributeSet, R.styleable.PinView).run {
        getInt(R.styleable.PinView_pinTotal, 4).also { recycle() }
    }

    private var onTextCompleteListener: OnTextCompleteListener? = null
    private var onEnterPressed: (() -> Unit)? = null

    interface OnTextCompleteListener {
        fun onTextChange(text: String)
    }

    init {
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        imeOptions = EditorInfo.IME_ACTION_DONE
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                onTextCompleteListener?.onTextChange(s?.toString() ?: "")
            }
        })
        setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                (event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP)
            ) {
                onEnterPressed?.invoke()
                true
            } else false
        }
    }

    fun setOnTextCompleteListener(listener: OnTextCompleteListener) {
        onTextCompleteListener = listener
    }

    fun setOnEnterPressedListener(listener: () -> Unit) {
        onEnterPressed = listener
    }
}
