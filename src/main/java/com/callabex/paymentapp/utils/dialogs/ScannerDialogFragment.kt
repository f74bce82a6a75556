/*
 * A full-screen DialogFragment that scans QR codes continuously with the journeyapps barcode view.
 * The first non-null decode pauses the scanner, shows a checking message and hands the text to
 * onScanned. Scanning starts again only when the fragment resumes. The close button dismisses the
 * fragment and then calls onRelaunch. The camera follows the lifecycle: resume in onResume, pause
 * in onPause, and pauseAndWait before the binding is cleared.
 */
package com.callabex.paymentapp.utils.dialogs

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.callabex.paymentapp.R
import com.callabex.paymentapp.databinding.DialogScannerBinding
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import org.json.JSONObject

class ScannerDialogFragment(
    private val onScanned: (String) -> Unit,
    private val onRelaunch: () -> Unit
) : DialogFragment() {
    // The fragment manager re-creates a restored dialog through this constructor; its callbacks
    // are gone then, so onCreate dismisses it.
    constructor() : this({}, {})

    private var bindingInternal: DialogScannerBinding? = null
    /**
     * The binding is set only between onCreateView and onDestroyView, so using it outside that
     * window throws.
     */
    private val binding get() = bindingInternal!!
    /**
     * This status label belongs to the scanner library's layout, so onViewCreated looks it up by
     * resource name.
     */
    private lateinit var statusTextView: TextView

    private val callback = object : BarcodeCallback {
        override fun barcodeResult(result: BarcodeResult?) {

            // A null result or null text is skipped and continuous decoding goes on.
            val scannedText = result?.text ?: return

            Log.d("scannedResult", scannedText)

            // Pausing stops further callbacks, so onScanned gets one result per scan session.
            binding.barcodeScanner.pause()

            statusTextView.text = "Checking Qr Code ..."

            onScanned(scannedText)
        }

        override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.SwitchPrimaryTheme)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bindingInternal = DialogScannerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The back key and outside touches no longer close it, so btnClose is the user's only way
        // out.
        isCancelable = false

        val statusViewId = resources.getIdentifier(
            "zxing_status_view",
            "id",
            requireContext().packageName
        )

        statusTextView = binding.root.findViewById(statusViewId)
        statusTextView.text = "Align the QR code inside the rectangle to scan"

        // Continuous decoding delivers a result on every match until the scanner is paused, which
        // the callback does itself.
        binding.barcodeScanner.decodeContinuous(callback)

        binding.btnClose.setOnClickListener {
            dismiss()
            onRelaunch()
        }
    }

    override fun onResume() {
        super.onResume()
        // The message is reset because a paused scan may still show the checking text from an
        // earlier result.
        binding.barcodeScanner.resume()
        statusTextView.text = "Align the QR code inside the rectangle to scan"
    }

    override fun onPause() {
        super.onPause()
        binding.barcodeScanner.pause()
    }

    override fun onDestroyView() {
        // pauseAndWait blocks until the camera has stopped, so the scanner is not left running
        // once the binding goes null.
        binding.barcodeScanner.pauseAndWait()
        bindingInternal = null
        super.onDestroyView()
    }

    /**
     * The text is accepted only if it is a JSON object whose "v" is 1 and whose "p" is a non-empty
     * string. For example, {"v":1,"p":"abc"} gives true, while {"v":2,"p":"abc"} or {"v":1,"p":""}
     * gives false. Text that is not JSON, or is missing a key, throws, and the catch returns
     * false.
     */
    fun isValidQrFormat(scannedText: String): Boolean {
        return try {
            val json = JSONObject(scannedText)
            val version = json.getInt("v")
            val payload = json.getString("p")

            version == 1 &&
                    payload.isNotEmpty()
        } catch (e: Exception) {
            false
        }
    }
}
