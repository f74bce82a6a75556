/*
 * Makes Dagger inject ApiHandler wherever Api is requested, as one scoped singleton within its
 * component.
 */
package com.callabex.terminal_api.di

import com.callabex.terminal_api.Api
import com.callabex.terminal_api.implementation.ApiHandler

import dagger.Binds

import javax.inject.Singleton

@dagger.Module
interface TerminalApiModule {
    @Binds
    @Singleton
    fun bindsApi(api: ApiHandler): Api
}
