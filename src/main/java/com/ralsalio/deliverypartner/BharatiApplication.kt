/*
 * Wraps the default uncaught-exception handler once, at application start, so an unhandled crash
 * on any thread is saved as a report on disk before normal crash handling continues.
 */
package com.ralsalio.deliverypartner

import android.app.Application
import android.os.Build
import android.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Writes an uncaught crash with its full stack trace to a text file, then
// passes it on to the previously installed default handler.
class BharatiApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // Captured before replacement so the earlier handler still runs and the process ends as it
        // normally would.
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            runCatching {
                // Names are only second-precise, so two crashes in one second write to the same
                // file.
                val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
                // Falls back to internal storage when external app storage is unavailable.
                val dir = getExternalFilesDir(null) ?: filesDir
                File(dir, "crash-$timestamp.txt").writeText(
                    buildString {
                        appendLine("Acme Courier — crash log")
                        appendLine("Package: $packageName")
                        appendLine("Version: ${BuildConfig.VERSION_NAME} (versionCode ${BuildConfig.VERSION_CODE})")
                        appendLine("Android API level: ${Build.VERSION.SDK_INT}")
                        appendLine("Thread: ${thread.name}")
                        appendLine("Time: ${Date()}")
                        appendLine("--- Stack trace ---")
                        appendLine(Log.getStackTraceString(throwable))
                    }
                )
            }
            previous?.uncaughtException(thread, throwable)
        }
    }
}
