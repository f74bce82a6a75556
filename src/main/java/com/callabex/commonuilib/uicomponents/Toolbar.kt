/*
 * Top bar with menu, image and close buttons plus a user name and a merchant name. Both names are
 * read from GLConfig and written back to it, so one title and merchant carry across toolbar
 * instances. The init block applies XML attributes for button and title visibility, and in retail
 * mode it hides the menu button whatever the attribute says. Image button taps go to a LiveData in
 * the companion object that all toolbars share, gated by the global isImageButtonClickable flag.
 */
package com.callabex.commonuilib.uicomponents

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.ToolbarBinding
import com.callabex.commonuilib.helpers.GLConfig

class Toolbar @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    ConstraintLayout(context, attributeSet) {

    private var binding = ToolbarBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        context.obtainStyledAttributes(attributeSet, R.styleable.Toolbar).apply {

            if (GLConfig.isRetailMode()) {
                setMenuButtonVisible(false)
            } else {
                setMenuButtonVisible(getBoolean(R.styleable.Toolbar_withMenuButton, true))
            }

            setUserNameVisible(getBoolean(R.styleable.Toolbar_isTitleShown, true))

            setImageButtonVisible(getBoolean(R.styleable.Toolbar_withImageButton,true))

            // This attribute only acts as a switch. When titleText is present, the name shown is
            // GLConfig.topBarTitle, not the attribute's own text.
            getString(R.styleable.Toolbar_titleText)?.let {
                setUserName(GLConfig.topBarTitle)
            }

            getString(R.styleable.Toolbar_merchantText)
            setMerchantName(GLConfig.merchantName)
        }.recycle()

        binding.imageButton.setOnClickListener {
            if(isImageButtonClickable)
            _imageBtnListener.postValue(true)
        }
    }

    companion object{
        private val _imageBtnListener: MutableLiveData<Boolean> = MutableLiveData(false)
        val imageBtnListener: LiveData<Boolean> get() = _imageBtnListener
        /**
         * Every instance shares this flag, so clearing it on one toolbar stops image button posts
         * from all of them.
         */
        var isImageButtonClickable = true
    }

    fun onMenuButtonClicked(listener: (View) -> Unit) = binding.menuButton
        .setOnClickListener { listener(it) }

    /**
     * This replaces the click listener set in init, so this instance stops posting to
     * imageBtnListener.
     */
    fun onImageButtonClicked(listener: (View) -> Unit) = binding.imageButton
        .setOnClickListener { listener(it) }

    fun onCloseButtonClicked(listener: (View) -> Unit) = binding.closeButtonIntegrated
        .setOnClickListener { listener(it) }

    fun setUserName(text: String? = null) {
        // A null or empty name hides the whole layout and leaves GLConfig.topBarTitle unchanged.
        if (text.isNullOrEmpty()) {
            binding.usernameLayout.visibility = GONE
        } else {
            binding.usernameLayout.visibility = VISIBLE
            binding.userNameTv.text = text
            GLConfig.topBarTitle = text
        }
    }

    fun setMerchantName(text: String) {
        binding.merchantNameText.text = text
        GLConfig.merchantName = text
    }

    fun setMenuButtonVisible(isVisible: Boolean) {
        binding.menuButton.visibility = if (isVisible) VISIBLE else GONE
    }

    fun setUserNameVisible(isVisible: Boolean) {
        binding.userNameTv.visibility = if (isVisible) VISIBLE else GONE
    }

    fun setImageButtonVisible(isVisible: Boolean) {
        binding.imageButton.visibility = if (isVisible) VISIBLE else GONE
    }

    /**
     * Shows or hides the integrated close button. */
    fun showCloseButton(isVisible: Boolean) {
        binding.closeButtonIntegrated.visibility = if (isVisible) VISIBLE else GONE
    }
}
