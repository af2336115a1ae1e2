/*
 * Renders the support message at a list index as a card and passes it the bootstrap timezone,
 * which is null when there is no bootstrap.
 */
package com.ralsalio.deliverypartner.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ralsalio.deliverypartner.AppState
import com.ralsalio.deliverypartner.data.SupportMessage

class TicketItemContent(private val items: List<SupportMessage>, private val appState: AppState) {
        @Composable operator fun invoke(
            scope: LazyItemScope,
            index: Int,
        ) { MessageCard(items[index], appState.bootstrap?.timezone) }
    }
