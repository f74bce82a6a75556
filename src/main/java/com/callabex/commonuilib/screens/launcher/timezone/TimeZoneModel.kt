/*
 * Holds one time zone's id and display name for a list row.
 */
package com.callabex.commonuilib.screens.launcher.timezone

data class TimeZoneModel(
    var timeZoneId : String,
    var timeZoneName : String,
    var isSelected : Boolean = false
)
