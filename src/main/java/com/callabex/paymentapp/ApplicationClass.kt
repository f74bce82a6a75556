package com.callabex.paymentapp

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

/**
 * Hilt builds its application-level singleton component from this annotated class.
 */
@HiltAndroidApp
class ApplicationClass : Application()
