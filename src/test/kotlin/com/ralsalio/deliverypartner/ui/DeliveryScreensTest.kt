package com.ralsalio.deliverypartner.ui

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performScrollToNode
import com.ralsalio.deliverypartner.MainActivity
import com.ralsalio.deliverypartner.signIn
import com.ralsalio.deliverypartner.tap
import com.ralsalio.deliverypartner.waitForText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.host.HostRule
import stubs.host.screenTexts
import stubs.host.settle

@RunWith(RobolectricTestRunner::class)
class DeliveryScreensTest {
    @get:Rule(order = 0) val host = HostRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Test fun explore() {
        compose.signIn()
        compose.onNodeWithTag("jobs_screen").performScrollToNode(hasText("#5001"))
        compose.tap("#5001")
        compose.waitForText("Order #5001")
        compose.settle()
        println("SCREEN1 " + compose.screenTexts())
        compose.onNodeWithTag("delivery_primary").let { println("PRIMARY found") }
    }
}
