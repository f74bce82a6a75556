/*
 * Turns each emitted send-location flag into starting or stopping location updates. On true, with
 * location services on and a location permission granted, it registers a LocationUpdatesListener
 * that writes fixes into AppDataConfig; on false it unregisters that listener and clears the
 * coordinates. The listener is kept in a field, so one instance has to receive the whole stream of
 * flags for the stop branch to find what the start branch registered.
 */
package com.callabex.paymentapp.ui

import android.Manifest
import android.location.LocationManager
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.core.location.LocationManagerCompat

import com.callabex.paymentapp.utils.AppDataConfig

class LocationSettingsCollector(
    private val activity: BaseActivity
) : suspend (Boolean) -> Unit {

    /**
     * Created on the first registration and reused afterwards, so a repeated true registers the
     * same object and removeUpdates later removes exactly that one.
     */
    private var mLocationListener: LocationUpdatesListener? = null

    override suspend fun invoke(p1: Boolean) {
        if (p1) {
            val mLocationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val isLocationEnabled = LocationManagerCompat.isLocationEnabled(mLocationManager)
            if (isLocationEnabled) {
                // Returns only when both fine and coarse are denied; coarse alone is enough to
                // continue.
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)!= PackageManager.PERMISSION_GRANTED 
                ) {
                    return
                }
                // Prefers GPS when it is enabled, otherwise the network provider; updates come at
                // most every 8000 ms and only after moving at least 100 m.
                mLocationManager.requestLocationUpdates(
                    if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        LocationManager.GPS_PROVIDER
                    } else {
                        LocationManager.NETWORK_PROVIDER
                    },
                    8000,
                    100f,
                    mLocationListener ?: LocationUpdatesListener().also { mLocationListener = it }
                ) 
            }
        } else {
            // Location sending is disabled: reset the stored coordinates
            mLocationListener?.let {
                (activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager).removeUpdates(it)
            }
            mLocationListener = null
            AppDataConfig.latitude = Double.MIN_VALUE
            AppDataConfig.longitude = Double.MIN_VALUE
        }
    }
}
