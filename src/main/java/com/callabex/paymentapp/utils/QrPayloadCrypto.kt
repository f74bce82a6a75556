package com.callabex.paymentapp.utils

import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The AES key of the payment-link configuration QR codes: SHA-256 of the terminal's serial number,
 * so a code opens only on the terminal it was made for. The first commit calls these two functions
 * without defining them: the key and the payload layout below are assumed, not taken from its code.
 */
fun deriveKey(): SecretKey {
    val serialNumber = if (ConnectedTerminalConfig.isConnectedTerminalInfoInitialized)
        ConnectedTerminalConfig.funConnectTerminalInfo().serialNumber ?: "" else ""
    val keyBytes = MessageDigest.getInstance("SHA-256").digest(serialNumber.toByteArray(Charsets.UTF_8))
    return SecretKeySpec(keyBytes, "AES")
}

/**
 * Opens an AES-GCM payload laid out as a 12-byte IV followed by the ciphertext and its 16-byte tag.
 * A payload that does not authenticate gives a text containing BAD_DECRYPT, which the callers test
 * for.
 */
fun decryptPayload(payload: ByteArray, key: SecretKey): String {
    return try {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, payload, 0, 12))
        String(cipher.doFinal(payload, 12, payload.size - 12), Charsets.UTF_8)
    } catch (e: Exception) {
        "BAD_DECRYPT: ${e.message}"
    }
}
