/*
 * Compound title bar with a title, a network status child, an alert icon and a retry label; its
 * initial title comes from the title_text XML attribute. Callers pass a signal strength to
 * setNetworkStatus, which forwards it to the child and shows the alert icon for weak values. Alert
 * taps go to a LiveData in the companion object, so every instance feeds one shared stream.
 */
package com.callabex.commonuilib.uicomponents

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.TitleWithNetworkStatusBinding

class TitleWithNetworkStatus @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {
    private var binding: TitleWithNetworkStatusBinding

    init {
        binding = TitleWithNetworkStatusBinding.inflate(LayoutInflater.from(context), this, true)
        context.obtainStyledAttributes(attributeSet, R.styleable.TitleWithNetworkStatus).apply {
            getString(R.styleable.TitleWithNetworkStatus_title_text)?.let { setTitle(it) }
        }.recycle()
        // Nothing here resets the value, so it stays true after the first tap from any instance.
        binding.ivAlert.setOnClickListener { _alertClickObserver.postValue(true) }
    }

    val networkStatus = binding.networkStatus

    fun setTitle(title: String) {
        binding.title.text = title
    }

    fun isNetworkTitleVisible(status: Boolean){
        binding.networkStatus.isTitleVisible(status)
    }

    fun setNetworkStatus(networkStrength: Int) {
        networkStatus.setNetworkStrength(networkStrength)
        // Example: a strength of 0 or any negative value shows the alert icon, and 1 or above
        // hides it.
        binding.ivAlert.visibility = if (networkStrength >= 1) GONE else VISIBLE
    }

    companion object{
        val alertClickObserver : LiveData<Boolean> get() = _alertClickObserver
        private val _alertClickObserver : MutableLiveData<Boolean> = MutableLiveData(false)
    }

    fun hideTitle() {
        binding.title.visibility = GONE
    }

    fun validateRetryVisibility(isRestarting:Boolean){
        // The retry label and the title swap places, so only one of them is shown at a time.
        binding.title.visibility = if (isRestarting) GONE else VISIBLE
        binding.tvRetry.visibility = if (isRestarting) VISIBLE else GONE
    }
}
