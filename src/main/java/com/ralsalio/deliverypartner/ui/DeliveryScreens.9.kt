package com.ralsalio.deliverypartner.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.ralsalio.deliverypartner.data.MutationReceipt
import org.json.JSONObject

// Shows the delivery confirmation, or an empty state when no confirmed receipt exists.
@Composable fun ReceiptScreen(receipt:MutationReceipt?, jobs:()->Unit, history:()->Unit) {
    // An unconfirmed receipt gets the same empty state as no receipt, and the early return skips
    // any JSON parsing.
    if (receipt==null || !receipt.deliveryConfirmed) { Column(Modifier.padding(Space.lg)) { EmptyStateCard("No confirmation to display","Check History for the current server record.",Glyph.Shield,"Back to Jobs",jobs) }; return }
    // JSONObject throws JSONException when receipt.data is not valid JSON. The weighted column
    // takes the leftover height and scrolls, so the ActionDock below always stays visible.
    val json=JSONObject(receipt.data); Column(Modifier.fillMaxSize()) { Column(Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(Space.xxl),verticalArrangement=Arrangement.spacedBy(Space.lg),horizontalAlignment=Alignment.CenterHorizontally) { Box(Modifier.size(UiSize.successMark).background(paleGreen,CircleShape),contentAlignment=Alignment.Center){BIcon(Glyph.Check,Modifier.size(UiSize.mark),green)}; Text("Delivery recorded",style=MaterialTheme.typography.headlineMedium,textAlign=TextAlign.Center); Text("Order #${receipt.orderId}",style=MaterialTheme.typography.titleMedium); Tag("Rider confirmation accepted",false,false); BharatiCard { receiptFields(json,this) }; Text("Store-order synchronization is managed by the server.",color=muted,textAlign=TextAlign.Center,style=MaterialTheme.typography.bodySmall) }; ActionDock { receiptActions(jobs,history,this) } } }

@Composable private fun ColumnScope.receiptFields(json:JSONObject,scope:ColumnScope){
 // A missing deliveredAt falls back to updatedAt, then to an empty string. receiptOrderId(json)
 // runs every time, even when orderId is present. Previous status and payment rows are left out
 // when blank.
 with(scope){InfoRow("Order ID",json.optString("orderId",receiptOrderId(json)));InfoRow("Status",plainStatus(json.optString("status","DELIVERED")));InfoRow("Delivered at",formatTime(json.optString("deliveredAt",json.optString("updatedAt"))));json.optString("previousStatus").takeIf(String::isNotBlank)?.let{InfoRow("Previous status",plainStatus(it))};json.optString("paymentMethod").takeIf(String::isNotBlank)?.let{InfoRow("Payment",paymentLabel(it))}}
}
