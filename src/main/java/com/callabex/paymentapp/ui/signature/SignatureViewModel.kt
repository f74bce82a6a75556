/*
 * A ViewModel that takes an AppDataConfig through an injectable constructor and declares no
 * members of its own.
 */
package com.callabex.paymentapp.ui.signature

import androidx.lifecycle.ViewModel

import com.callabex.paymentapp.utils.AppDataConfig

import javax.inject.Inject

class SignatureViewModel @Inject constructor(
    private var appDataConfigInstance: AppDataConfig
) : ViewModel() {
}
