package com.callabex.paymentapp.modules

import android.os.Build

import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.transactionstate.network.model.App

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

/**
 * Restricting the instance creation of the app config class to be a singleton
 * => to have one instance of the app config class. This module provide app configurations
 */
@Module
object ConfigurationModule {
    @Provides
    @Singleton
    fun provideAppConfig(): AppDataConfig {
        return AppDataConfig.getInstance() as AppDataConfig
    }

    /**
     * Name and version label are fixed strings; only the Android release is read from the device
     * at runtime.
     */
    @Provides
    @Singleton
    fun provideAppInfo(): App{
        return App("peachPaySunmi - debug", "EI-2.2.15", "Android: ${Build.VERSION.RELEASE}")
    }
}
