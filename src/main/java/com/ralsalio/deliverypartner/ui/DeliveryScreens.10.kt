package com.ralsalio.deliverypartner.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import org.json.JSONObject

// Receipt details recorded by the server; COD row only when an amount was collected.
@Composable
private fun ReceiptConfirmationRows(json: JSONObject) {
    // optString gives an empty string for a missing key, so the fallback applies.
    KeyValue("Confirmed by", json.optString("confirmed_by_rider_name").ifBlank { "Your rider account" })
    KeyValue("Recorded at · UTC", json.optString("confirmed_at_utc"))
    // isNull covers both a missing key and JSON null, so the row is hidden instead of optLong's 0
    // showing as collected cash.
    if (!json.isNull("cod_collected_minor")) KeyValue("Server-recorded COD", CashText.format(json.optLong("cod_collected_minor")))
}
@Composable
private fun ReceiptActionButtons(
    onPrimary: () -> Unit,
    secondaryText: String,
    onSecondary: () -> Unit,
) {
    PrimaryButton("Back to Jobs", onPrimary, icon = Glyph.Jobs)
    // The minimum height keeps the text button at touch-target size.
    TextButton(onClick = onSecondary, modifier = Modifier.fillMaxWidth().heightIn(min = UiSize.touch)) {
        Text(secondaryText)
    }
}
