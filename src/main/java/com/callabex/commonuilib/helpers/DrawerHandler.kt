/*
 * Opens, closes, toggles or reports the left-gravity drawer of one DrawerLayout. Open and close
 * are requested only when they would change the drawer's current state.
 */
package com.callabex.commonuilib.helpers

import android.view.Gravity
import androidx.drawerlayout.widget.DrawerLayout

class DrawerHandler constructor(private var drawerLayout: DrawerLayout){

    fun hideDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT)
        }
    }

    fun showDrawer() {
        if (!drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.openDrawer(Gravity.LEFT)
        }
    }

    /**
     * Toggles the drawer, opening it when closed and closing it otherwise.
     */
    fun showHideDrawer() {
        if (!drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.openDrawer(Gravity.LEFT)
        } else {
            drawerLayout.closeDrawer(Gravity.LEFT)
        }
    }

    fun isDrawerOpened() : Boolean{
        return drawerLayout.isDrawerOpen(Gravity.LEFT)
    }
}
