/*
 * Checks the crash reporting that the application's onCreate installs. A recording handler is made
 * the default first, so that the application's handler sits in front of it; a worker thread then
 * throws, and the test reads the single report and the messages passed on. The @After step
 * restores the original handler, because default handlers are process-wide and would leak into
 * later tests.
 */
package com.ralsalio.deliverypartner

import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// An uncaught exception on any thread is written to crash-<time>.txt, then the earlier handler still runs.
@RunWith(RobolectricTestRunner::class)
class BharatiApplicationTest {
    /**
     * Captured when the test instance is built, before the test replaces it.
     */
    private val original = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun restoreHandler() = Thread.setDefaultUncaughtExceptionHandler(original)

    @Test
    fun crashIsSavedThenPassedOn() {
        val app = ApplicationProvider.getApplicationContext<BharatiApplication>()
        val passedOn = mutableListOf<String?>()
        // This must happen before onCreate; set afterwards, it would replace the crash writer
        // rather than sit behind it.
        Thread.setDefaultUncaughtExceptionHandler { _, error -> passedOn += error.message }
        app.onCreate()

        val worker = Thread({ throw IllegalStateException("boom") }, "courier-worker")
        worker.start()
        // The uncaught handler runs on the dying thread, so join guarantees the report is written
        // before it is read.
        worker.join()

        // The report must be in the same directory that the application chooses.
        val dir = app.getExternalFilesDir(null) ?: app.filesDir
        // single() fails on a missing report or on more than one.
        val report = dir.listFiles { file -> file.name.matches(Regex("crash-\\d{8}_\\d{6}\\.txt")) }!!.single().readText()
        assertTrue(report.startsWith("Acme Courier — crash log"))
        assertTrue(report.contains("Version: 2.1.1 (versionCode 5)"))
        assertTrue(report.contains("Thread: courier-worker"))
        assertTrue(report.contains("java.lang.IllegalStateException: boom"))
        assertEquals(listOf("boom"), passedOn)
    }
}
