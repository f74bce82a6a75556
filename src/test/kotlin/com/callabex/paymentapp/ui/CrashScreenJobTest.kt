/*
 * Runs the app to its dashboard, then hands an IllegalStateException straight to the main thread's
 * uncaught-exception handler instead of throwing it. The test then checks that the handler asks
 * for exactly one exit with status 0. The intent the handler started, built into
 * ExceptionActivity, must show the crash message, the terminal serial and Close, but not Cancel
 * transaction. Finally the test waits for a FATAL log entry whose stack trace starts with the
 * exception's message.
 */
package com.callabex.paymentapp.ui

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.callabex.common.enums.Messages
import com.callabex.logging.LoggingDB
import com.callabex.paymentapp.ProgramRun
import com.callabex.paymentapp.recordExits
import com.callabex.paymentapp.shownTexts
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** An exception that nothing catches while the program runs opens the crash screen, ExceptionActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class CrashScreenJobTest {
    private val run = ProgramRun()

    @After
    fun stop() = run.stop()

    @Test
    fun anUncaughtExceptionOpensTheCrashScreenAndEndsTheProcess() {
        run.start().toDashboard()
        // The handler ends the process (exitProcess); the run records the exit instead.
        val exits = mutableListOf<Int>()
        val main = Looper.getMainLooper().thread
        // recordExits collects the exit codes passed while the block runs, so the handler's call
        // that ends the process is recorded instead of ending the test JVM.
        recordExits(exits) { main.uncaughtExceptionHandler!!.uncaughtException(main, IllegalStateException("receipt layout missing")) }
        assertEquals(listOf(0), exits)

        val app = ApplicationProvider.getApplicationContext<Application>()
        // nextStartedActivity is the intent the handler started; setup() takes the built activity
        // through to resumed, so its views exist when their texts are read.
        val crash = Robolectric.buildActivity(ExceptionActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val texts = shownTexts(crash.window.decorView)
        assertTrue(texts.toString(), Messages.CRASH_ERROR.description in texts && texts.any { "STANDIN0001" in it } && "Close" in texts && "Cancel transaction" !in texts)
        // The entry need not be stored yet when the screen is up, so the check is retried through
        // waitFor instead of asserted once.
        run.waitFor("the FATAL log entry") {
            runBlocking { LoggingDB.getDbInstance(app).logEntryDao().getAllEntries() }
                .any { it.level == "FATAL" && it.stackTrace.startsWith("Exception was: receipt layout missing") }
        }
    }
}
