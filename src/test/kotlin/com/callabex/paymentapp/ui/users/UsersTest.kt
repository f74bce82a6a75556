/*
 * Covers the users list, the logged-in user sheet, and the drawer's close and restart actions. The
 * first test opens the list, which is empty for this configuration, and then the sheet opened by
 * imageButton. The second test runs close and then restart from the user actions sheet.
 * recordExits collects the exit code each action gives, and the sheet is then closed with its
 * cross button. Both actions together must record two exits with code 0.
 */
package com.callabex.paymentapp.ui.users

import com.callabex.paymentapp.ProgramRun
import com.callabex.paymentapp.R
import com.callabex.paymentapp.recordExits
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.callabex.commonuilib.R as UiR

/** The users list, the logged-in user sheet, and close/restart from the drawer's user actions. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class UsersTest {
    private val run = ProgramRun()

    @After
    fun stop() = run.stop()

    @Test
    fun usersListAndTheLoggedInUserSheet() {
        run.start().toDashboard()
        run.click(UiR.id.users)
        run.waitFor("the users list") { run.fragment is UsersFragment }
        // The configuration of the gateway replacement names no operators or supervisors.
        assertTrue(run.texts().contains("No users found"))
        run.click(UiR.id.imageButton)
        run.waitFor("the logged-in user sheet") { R.id.loggedInfoDialogFragment in run.destinations }
        // Drops every text before the list's empty message, so the check covers the sheet's texts
        // after it.
        val sheet = run.texts().dropWhile { it != "No users found" }
        assertTrue(sheet.toString(), sheet.containsAll(listOf("Stand-in Coffee Roasters", "Close")))
    }

    @Test
    fun closeAndRestartFromTheDrawerEndTheProcess() {
        run.start().toDashboard()
        val exits = mutableListOf<Int>()
        // Each action opens the sheet anew, because the sheet is closed at the end of every pass.
        for (action in listOf(UiR.id.close_application, UiR.id.restart_application)) {
            run.click(UiR.id.exit_or_restart)
            run.waitFor("the user actions sheet") { R.id.userActionsBottomFragment == run.navHost.navController.currentDestination?.id }
            // recordExits keeps the exit code in exits, so the test can go on after the process
            // would have ended.
            recordExits(exits) { run.click(action) }
            // The sheet's Cancel closes it.
            assertTrue(run.texts().toString(), "Cancel" in run.texts())
            run.click(UiR.id.crossButton)
            // The next pass waits until the sheet is no longer the current destination.
            run.waitFor("the sheet to close") { R.id.userActionsBottomFragment != run.navHost.navController.currentDestination?.id }
        }
        // One exit code of 0 for each of the two actions.
        assertEquals(listOf(0, 0), exits)
    }
}
