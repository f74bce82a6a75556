/*
 * Hilt module in the singleton component that binds SunmiHandler as the single BaseHandler
 * instance supplied wherever a BaseHandler is injected.
 */
package com.callabex.miura.di

import com.callabex.sunmi.SunmiHandler
import com.callabex.terminalstate.handler.BaseHandler

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
interface TerminalModule {

    @Binds
    @Singleton
    fun bindTerminal(
        terminal: SunmiHandler
    ): BaseHandler
}
