package com.ralsalio.deliverypartner.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.ralsalio.deliverypartner.AppState
import com.ralsalio.deliverypartner.Load
import com.ralsalio.deliverypartner.data.stateLabel
import com.ralsalio.deliverypartner.data.SupportMessage
import com.ralsalio.deliverypartner.data.Ticket

// List content of the ticket screen: header, subject, category, messages, follow-up field and errors.
fun LazyListScope.ticketListContent(
    load: Load,
    ticket: Ticket,
    state: AppState,
    compact: Boolean,
    followup: MutableState<String>,
) {
    // Tag's second argument is true only when status is exactly "OPEN".
    item { Row(Modifier.fillMaxWidth(),horizontalArrangement=Arrangement.spacedBy(Space.sm),verticalAlignment=Alignment.CenterVertically){Text("SUP-"+ticket.id,Modifier.weight(1f),style=MaterialTheme.typography.titleMedium); Tag(stateLabel(ticket.status),ticket.status=="OPEN")} }
    item { Text(ticket.subject,style=MaterialTheme.typography.titleLarge) }
    // The order suffix appears only for a positive orderId, e.g. 42 gives " · Order #42".
    item { Text(stateLabel(ticket.category)+(if(ticket.orderId>0) " · Order #"+ticket.orderId else ""),color=muted,style=MaterialTheme.typography.bodySmall) }
    load.error?.let { item { InfoStrip(it,error=true) } }
    // Without any messages, the ticket description is shown as the rider's first message
    if (ticket.messages.isEmpty()) {
        item { MessageCard(SupportMessage("You","rider",ticket.description,ticket.updatedAt),state.bootstrap?.timezone) }
    }
    items(ticket.messages) { MessageCard(it,state.bootstrap?.timezone) }
    // The stored response is shown only when no admin message already carries it
    if (ticket.response.isNotBlank() && ticket.messages.none { it.role == "admin" }) item { MessageCard(SupportMessage("Dispatch","admin",ticket.response,ticket.updatedAt),state.bootstrap?.timezone) }
    // Shown only while the ticket is not CLOSED, and editable only when nothing is busy or
    // pending. The remembered setter stays the same across recompositions for the same state. In
    // compact mode the field keeps to 1–2 lines, and the helper hides once the trimmed text
    // reaches 5 characters.
    if(ticket.status!="CLOSED")item{BharatiField(followup.value,remember(followup){{x: String->followup.value=x}},Modifier.fillMaxWidth().testTag("support_followup"),supportLabel,!state.busy&&state.pending==null,minLines=if(compact)1 else 3,maxLines=if(compact)2 else Int.MAX_VALUE,helper=if(compact&&followup.value.trim().length>=5)null else supportHelper)}
    // Operation errors come after the field, while load errors sit above the messages.
    state.operationError?.let{item{InfoStrip(it,error=true)}}
}
