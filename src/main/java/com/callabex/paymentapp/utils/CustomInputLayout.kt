/*
 * Extends TextInputLayout so its EditText is validated as the user types: a TextWatcher runs
 * handleInput on each non-empty change, checking email or password according to the styled type
 * attribute. The result is shown as the layout's error, and a registered Observer then learns
 * whether that error is empty. Each drawable state change also clears any color filter on the
 * EditText background.
 */
package com.callabex.paymentapp.utils

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.callabex.paymentapp.R
import com.google.android.material.textfield.TextInputLayout

class CustomInputLayout : TextInputLayout {
    // Interfaces
    private interface Type {
        companion object {
            const val EMAIL = 1
            const val PASSWORD = 2
        }
    }

    interface Observer {
        fun onObserver(isValid: Boolean, str: CharSequence)
    }

    // Params
    private var mType = 0
    /**
     * Holds the custom error text; when it is empty, the default string resource is used.
     */
    private var mErrorMessage: String? = null
    private var mObserver: Observer? = null

    // Constructor
    constructor(context: Context) : super(context) {
        // Property initializers such as mTextWatcher run before each secondary constructor body,
        // so init can attach the watcher.
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // Runs after the superclass updates state, so any EditText background color filter is
        // removed on every change.
        clearEditTextColorFilter()
    }

    private fun clearEditTextColorFilter() {
        if (editText != null) {
            editText!!.background?.clearColorFilter()
        }
    }

    // Init
    private fun init(context: Context, attributes: AttributeSet?, style: Int) {
        if (attributes != null) {
            // Indices 0 and 1 are positions in the CustomInputLayout styleable array; a missing
            // type falls back to 0.
            val typedArray = context.obtainStyledAttributes(attributes, R.styleable.CustomInputLayout, style, 0)
            mErrorMessage = typedArray.getString(0)
            mType = typedArray.getInt(1, 0)
            typedArray.recycle()
        }
        if (editText != null) {
            editText!!.addTextChangedListener(mTextWatcher)
        }
        isErrorEnabled = true
    }

    // Listeners
    private val mTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
            val length = text.length
            // Returns before handleInput, so the Observer is not notified when the field is
            // cleared.
            if (length == 0) {
                error = null
                return
            }
            handleInput(text)
        }

        override fun afterTextChanged(editable: Editable?) {}
    }

    // Overridden Methods
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        // Covers an EditText added as a child after construction, as in XML inflation, when
        // editText was still null during init.
        if (child is EditText) {
            child.addTextChangedListener(mTextWatcher)
        }
    }

    fun setObserver(observer: Observer) {
        mObserver = observer
    }

    // Methods
    private fun handleInput(text: CharSequence) {
        val length = text.length
        if (length == 0) {
            error = null
            return
        }
        // Shadows the layout's error property; setError below applies it and this.error reads it
        // back.
        var error: String? = null
        when (mType) {
            Type.EMAIL -> if (!Validation.isValidEmail(text.toString())) {
                error = if (TextUtils.isEmpty(mErrorMessage)) {
                    context.getString(R.string.error_invalid_email)
                } else {
                    mErrorMessage
                }
            }
            Type.PASSWORD -> if (!Validation.isValidPassword(text.toString())) {
                error = if (TextUtils.isEmpty(mErrorMessage)) {
                    context.getString(R.string.error_invalid_password)
                } else {
                    mErrorMessage
                }
            }
            else -> error = null
        }
        setError(error)
        if (mObserver != null) {
            val currentError = this.error
            // With type 1 and text that isValidEmail rejects, for example, the Observer gets false
            // along with that text.
            mObserver!!.onObserver(currentError == null || currentError.length == 0, text)
        }
    }
}
