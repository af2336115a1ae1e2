package com.ralsalio.deliverypartner

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import stubs.host.screenTexts

// Shared by the job tests: they drive the app from MainActivity, as a rider would.

fun AndroidComposeTestRule<*, *>.waitForText(text: String, substring: Boolean = false, timeoutMillis: Long = 15_000) =
    runCatching { waitUntil(timeoutMillis) { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() } }
        .onFailure { throw AssertionError("\"$text\" never showed; the screen shows ${screenTexts()}", it) }

/** Waits for [condition], running the main looper meanwhile (answers, WorkManager's workers and the views). */
fun AndroidComposeTestRule<*, *>.waitFor(timeoutMillis: Long = 15_000, condition: () -> Boolean) =
    waitUntil(timeoutMillis) { waitForIdle(); condition() }

fun AndroidComposeTestRule<*, *>.tap(text: String) {
    val node = onNode(hasText(text) and hasClickAction())
    runCatching { node.performScrollTo() } // only inside a scrolling container
    node.performClick()
}

fun AndroidComposeTestRule<*, *>.type(label: String, text: String) =
    onNode(hasSetTextAction() and hasText(label)).performTextInput(text)

fun AndroidComposeTestRule<*, *>.signIn(login: String = "asha", password: String = "asha-rides-2025") {
    waitForText("Rider ID")
    type("Rider ID", login)
    type("Password", password)
    tap("Sign in")
    waitForText("Assigned to you")
}
