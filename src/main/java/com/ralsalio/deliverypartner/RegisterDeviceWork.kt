package com.ralsalio.deliverypartner

import android.os.Build

// Registers the device token; any failure is swallowed.
internal class RegisterDeviceWork(private val model: AppViewModel) { suspend operator fun invoke(token: String, installId: String) { runCatching { model.repository.registerDevice(token, installId, BuildConfig.VERSION_NAME, Build.VERSION.SDK_INT.toString()) } } }
