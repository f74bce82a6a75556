/*
 * Wraps a NavController and exposes it as a read-only property.
 */
package com.callabex.paymentapp.utils

import androidx.navigation.NavController

class NavigationManager(val navController: NavController)
