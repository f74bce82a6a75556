/*
 * Turns a scanned QR string into a decrypted payload for the caller. decryptQrCode launches a
 * coroutine on the activity's lifecycle scope. Inside it, processQrContent parses the JSON
 * wrapper: field "v" must be 1, and Base64 field "p" holds the bytes. Those bytes and the output
 * of deriveKey() then go to decryptPayload. On failure paths the optional loader is dismissed, and
 * any alert shown calls onResume when acknowledged; only a successful decrypt reaches onSuccess.
 */
package com.callabex.paymentapp.utils

import android.app.Activity
import android.util.Base64
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.callabex.paymentapp.utils.dialogs.CustomLoaderDialog
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

fun Activity.decryptQrCode(
    result: String,
    dialog: CustomLoaderDialog?,
    onSuccess: (String) -> Unit,
    onResume : () -> Unit
) {
    // An empty scan skips all processing: the loader is dismissed and neither callback runs.
    if (result.isNotEmpty()) {
        try {
            Log.d("configuration QR String", result)

            (this as? LifecycleOwner)?.lifecycleScope?.launch {
                // Process the QR content
                val qrContent = this@decryptQrCode.processQrContent(result, dialog) {
                    onResume.invoke()
                }
                // processQrContent returns null for a wrong version and an empty array after a
                // parse or decode error. Both stop here, and their alert was already shown inside
                // processQrContent.
                if (qrContent == null || qrContent.isEmpty()) {
                    dialog?.dismissDialog()
                    Log.d("decryptQrCode", "QR content is empty after processing.")
                    return@launch
                }

                // Derive the key and decrypt the payload
                val key = deriveKey()
                val decryptedPayload = decryptPayload(qrContent, key)

                Log.d("Module Json", ": " + decryptedPayload.length)

                // Handle decryption result
                if (decryptedPayload.contains("BAD_DECRYPT")) {
                    dialog?.dismissDialog()
                    AppDataConfig.intentActivity(this@decryptQrCode as? FragmentActivity)?.showAlertDialog(
                        this@decryptQrCode,
                        "Error",
                        "Authentication error during decryption."
                    ) {
                        onResume.invoke()
                    }
                    qRErrorLog(result)
                } else {
                    onSuccess(decryptedPayload)
                }
            }

        } catch (ex: Exception) {
            dialog?.dismissDialog()
            Log.e("decryptQrCode Exception", ex.message ?: "Unknown error")
        }
    } else {
        dialog?.dismissDialog()
        Log.d("decryptQrCode", "Result string is empty.")
    }
}

fun Activity.processQrContent(
    qrContent: String,
    dialog: CustomLoaderDialog?,
    onResume: () -> Unit
): ByteArray? {
    Log.d("QrContent", qrContent)
    var decodedPayload = ByteArray(0) // Initialize to a default value

    try {
        // Parse QR code JSON object
        val qrJsonObject = JSONObject(qrContent)
        // optInt returns 0 when "v" is missing or not numeric, so such a QR reaches this branch as
        // "Unsupported version: 0".
        val version = qrJsonObject.optInt("v")

        if (version != 1) {
            dialog?.dismissDialog()
            AppDataConfig.intentActivity(this as? FragmentActivity)?.showAlertDialog(this,"Error","Unsupported version: $version") {
                onResume.invoke()
            }
            qRErrorLog(qrContent)
            return null // Return null if unsupported version
        }

        // Decode Base64 payload
        val base64Payload = qrJsonObject.optString("p")
        // Malformed Base64 throws IllegalArgumentException, which the generic handler below turns
        // into the "Invalid QR" alert.
        decodedPayload = Base64.decode(base64Payload, Base64.DEFAULT) // Assign decoded byte array

        println("Base64-decoded payload (hex): ${decodedPayload.joinToString(separator = "") { "%02x".format(it) }}")
        println("Decoded payload size: ${decodedPayload.size} bytes")

    } catch (e: JSONException) {
        dialog?.dismissDialog()
        AppDataConfig.intentActivity(this as? FragmentActivity)?.showAlertDialog(this,"Error","Invalid QR content, please try again"){
            onResume.invoke()
        }
        qRErrorLog(qrContent)
    } catch (e: Exception) {
        dialog?.dismissDialog()
        AppDataConfig.intentActivity(this as? FragmentActivity)?.showAlertDialog(this,"Error","Invalid QR.\n\nPlease make sure you scan the QR provided by Peach Payments"){
            onResume.invoke()
        }
        Log.d("Exception process QR Content", "processQrContent: ${e.message}")
        qRErrorLog(qrContent)
    }

    // After either catch this is still the zero-length initial array, which decryptQrCode reads as
    // a signal to stop.
    return decodedPayload // Return the decoded payload
}


private fun qRErrorLog(scanResult: String?){}
