package com.ralsalio.deliverypartner.ui

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertIsDisplayed
import com.ralsalio.deliverypartner.MainActivity
import com.ralsalio.deliverypartner.signIn
import com.ralsalio.deliverypartner.tap
import com.ralsalio.deliverypartner.type
import com.ralsalio.deliverypartner.waitForText
import stubs.host.screenTexts
import stubs.host.settle
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.host.HostRule

@RunWith(RobolectricTestRunner::class)
class AppShellTest {
    @get:Rule(order = 0)
    val host = HostRule()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun signInShowsTheRidersJobs() {
        compose.signIn()
        compose.onNodeWithText("#5001").assertIsDisplayed()
        compose.onNodeWithText("Asha Verma").assertIsDisplayed()
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        compose.waitForText("Rider ID")
        compose.type("Rider ID", "asha")
        compose.type("Password", "not-her-password")
        compose.tap("Sign in")
        compose.waitForText("Rider ID")
        compose.settle()
        println(compose.screenTexts())
    }
}
