/*
 * Shows a signature screen that is guarded by a 60-second countdown and sends the signature to the
 * terminal Api. Confirming stops the timer, compresses the bitmap to PNG, Base64-encodes it and
 * submits it. When the countdown runs out, the transaction is cancelled instead. The negative
 * button pauses the timer and asks the activity to confirm cancellation; if the callback reports
 * true, a new timer starts from the time that was left. refreshCountDownTimer must run before any
 * start or cancel call, because countdownTimer is lateinit.
 */
package com.callabex.paymentapp.ui.signature

import android.graphics.Bitmap
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

import com.callabex.commonuilib.screens.SignatureScreen
import com.callabex.paymentapp.databinding.FragmentSignatureBinding
import com.callabex.paymentapp.ui.BaseActivity
import com.callabex.terminal_api.Api

import dagger.hilt.android.AndroidEntryPoint

import java.io.ByteArrayOutputStream

import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class SignatureFragment : Hilt_SignatureFragment() {

    @Inject
    lateinit var api: Api

    private var binding: FragmentSignatureBinding? = null
    private var isRefund: Boolean = false

    /**
     * Reading this before refreshCountDownTimer has assigned it throws
     * UninitializedPropertyAccessException, and onDestroyView depends on onViewCreated having
     * created it.
     */
    internal lateinit var countdownTimer: CountDownTimer

    private val totalTimeInMillis: Long = 60000
    /**
     * Updated on every tick so that a rebuilt timer resumes where the last one stopped; for
     * example, if the timer is cancelled with 42300 ms left, the next timer counts down from
     * 42300.
     */
    private var remainingTimeInMillis: Long = totalTimeInMillis

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null)
            // Missing key or missing arguments both leave the flag false.
            isRefund = requireArguments().getBoolean("isRefund", false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSignatureBinding.inflate(inflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.signatureScreenContainer?.setOnClickListener {
            when {
                it is SignatureScreen.ClickEvent.PositiveButton -> {
                    (countdownTimer.cancel())
                    proceedWithBitmap((it as SignatureScreen.ClickEvent.PositiveButton).signature)
                }
                it is SignatureScreen.ClickEvent.NegativeButton -> {
                    countdownTimer.cancel()
                    (requireActivity() as BaseActivity).cancelTransactionDialog {
                        // Restart the timer when the user declines to cancel the transaction
                        if (it) {
                            // A CountDownTimer's duration is fixed when it is built, so a new one
                            // is created from the remaining time rather than restarting the
                            // cancelled one.
                            refreshCountDownTimer()
                            countdownTimer.start()
                        }
                    }
                }
            }
        }
        refreshCountDownTimer()
        countdownTimer.start()
    }

    override fun onDestroyView() {
        // Stops the countdown so it cannot tick into a destroyed view or cancel the transaction
        // after the screen is gone.
        countdownTimer.cancel()
        super.onDestroyView()
    }

    private fun proceedWithBitmap(bitmap: Bitmap) {
        api.submitSignature(convert(bitmap))
    }

    private fun convert(bitmap: Bitmap): String {
        val outputStream = ByteArrayOutputStream()
        // PNG is lossless, so the quality value of 100 is ignored.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
        // Base64.DEFAULT wraps the output with line breaks.
        return Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT)
    }

    internal fun refreshCountDownTimer() {
        // Ticks every 1000 ms; integer division shows whole seconds, so 42300 ms displays as "42".
        countdownTimer = object : CountDownTimer(remainingTimeInMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                remainingTimeInMillis = millisUntilFinished
                val secondsUntilFinished = millisUntilFinished / 1000
                binding?.signatureScreenContainer?.setTimerText(secondsUntilFinished.toString())
            }

            override fun onFinish() {
                // Letting the countdown reach zero cancels the transaction through the Api.
                api.cancelTransaction()
            }
        }
    }
}
