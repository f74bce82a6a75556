/*
 * Copies the latitude and longitude of every fix into the shared AppDataConfig fields, which
 * LocationSettingsCollector resets when sending is turned off; the other callbacks do nothing.
 */
package com.callabex.paymentapp.ui

import android.location.Location
import android.location.LocationListener
import android.os.Bundle

import com.callabex.paymentapp.utils.AppDataConfig

class LocationUpdatesListener: LocationListener {
    override fun onLocationChanged(location: Location) {
        AppDataConfig.latitude = location.latitude
        AppDataConfig.longitude = location.longitude
    }

    override fun onProviderEnabled(provider: String) {}

    override fun onProviderDisabled(provider: String) {}

    @Deprecated("Deprecated in Java",
        ReplaceWith("")
    )
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
}
