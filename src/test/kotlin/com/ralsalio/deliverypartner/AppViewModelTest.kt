package com.ralsalio.deliverypartner

import android.os.Looper
import android.os.SystemClock
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppViewModelTest {
    @Test fun clocks() {
        println("EXP ms=${System.currentTimeMillis()} real=${java.time.Instant.now().toEpochMilli()} er=${SystemClock.elapsedRealtime()} nano=${System.nanoTime()}")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        println("EXP ms=${System.currentTimeMillis()} real=${java.time.Instant.now().toEpochMilli()} er=${SystemClock.elapsedRealtime()} nano=${System.nanoTime()}")
        Thread.sleep(300)
        println("EXP ms=${System.currentTimeMillis()} er=${SystemClock.elapsedRealtime()} nano=${System.nanoTime()}")
    }
}
