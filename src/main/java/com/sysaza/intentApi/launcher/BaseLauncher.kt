/*
 * Base for launchers, with a pre-open check and private package queries made through
 * PackageManager. Here preOpenValidation returns true without looking at its arguments.
 */
package com.sysaza.intentApi.launcher

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.sysaza.intentApi.callback.GeneralListener

open class BaseLauncher {

    fun preOpenValidation(context: Context, listener: GeneralListener): Boolean {
        return true
    }

    private fun isAppInstalled(context: Context, packageName: String): Boolean {
        val pm: PackageManager = context.getPackageManager()
        val intent: Intent? = pm.getLaunchIntentForPackage(packageName)
        if (intent != null) {
            return true
        }
        return false
    }
    /**
     * Counts a package as installed when it has a launch intent, stops at the first such name, and
     * returns false for an empty array.
     */
    private fun isAppInstalled(context: Context, packageName: Array<String>): Boolean {
        var res = false
        for(p in packageName){
            val pm: PackageManager = context.getPackageManager()
            val intent: Intent? = pm.getLaunchIntentForPackage(p)
            if (intent != null) {
                res = true
                break
            }
        }
        return res
    }

    /**
     * Reads the enabled flag of the first array entry that has a launch intent, and a
     * NameNotFoundException leaves the result false.
     */
    private fun isAppEnabled(context: Context, packageName: Array<String>): Boolean {
        var appStatus = false
        try {
            for(p in packageName){
                if(isAppInstalled(context, p)){
                    val ai: ApplicationInfo = context.getPackageManager().getApplicationInfo(p, 0)
                    appStatus = ai.enabled
                    break
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return appStatus
    }
}
