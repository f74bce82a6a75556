package com.callabex.paymentapp.modules

import android.content.Context

import com.callabex.paymentapp.callabexUtils.IntentTerminalCallabexListener
import com.callabex.paymentapp.callabexUtils.IntentTransactionCallabexListener
import com.callabex.paymentapp.callabexUtils.TerminalCallabexListener
import com.callabex.paymentapp.callabexUtils.TransactionCallabexListener
import com.callabex.paymentapp.repository.Repository
import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.utils.LockManager
import com.callabex.transactionstate.network.model.App

import dagger.Module
import dagger.Provides

/*
    Information of Standard Module
    The @Module annotation is intended for adding dependencies to your project by providing the dependency you require.
    It follows that your @Module class will provide the dependency when it is requested so other parts of the application
    know how to create the dependency (and which Dagger component it lives in).
 */
@Module
class ActivityModule {

    /**
     * Provide transaction callabex listener
     *
     * @param context
     * @param repository
     */
    @Provides
    fun provideTransactionCallabexListener(
        context: Context, repository: Repository,
        appInfo: App,
    ): TransactionCallabexListener {
        // There is no scope annotation, so every injection gets a new listener, though each one
        // shares the injected repository and app info.
        return TransactionCallabexListener(context, repository, appInfo)
    }

    /**
     * Provide intent transaction callabex listener
     *
     * @param context
     * @param dataStorePref
     * @param repository
     */
    @Provides
    fun provideIntentTransactionCallabexListener(
        context: Context,
        dataStorePref: DataStorePref,
        repository: Repository,
        appInfo: App,
        lockManager : LockManager
    ): IntentTransactionCallabexListener {
        // The intent-based variant also needs DataStorePref and LockManager, which the plain
        // transaction listener does not take.
        return IntentTransactionCallabexListener(context, dataStorePref, repository, appInfo, lockManager)
    }

    /**
     * Provide terminal callabex listener
     *
     * @param context
     */
    @Provides
    fun provideTerminalCallabexListener(context: Context): TerminalCallabexListener {
        // Terminal listeners are built from a Context alone, again as a new instance per
        // injection.
        return TerminalCallabexListener(context)
    }

    /**
     * Provide intent terminal callabex listener
     *
     * @param context
     */
    @Provides
    fun provideIntentTerminalCallabexListener(context: Context): IntentTerminalCallabexListener {
        return IntentTerminalCallabexListener(context)
    }
}
