/*
 * Renders one delivery-history row as a full-width card that expands or collapses on tap and shows
 * that run's details.
 */
package com.ralsalio.deliverypartner.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.ralsalio.deliverypartner.AppState
import com.ralsalio.deliverypartner.data.HistoryRun

/**
 * Holds the list that each item index is looked up in, so callers must pass an index inside it.
 */
class HistoryItemContent(private val items: List<HistoryRun>, private val appState: AppState) {
        @Composable operator fun invoke(
            scope: LazyItemScope,
            itemIndex: Int,
        ) {
            val run = items[itemIndex]
            // Keyed on the run id, so when a different run lands at this index the row starts
            // collapsed.
            val expanded = remember(run.id) { mutableStateOf(false) }
            Surface(
                modifier =
                    Modifier.fillMaxWidth().heightIn(min = UiSize.touch).clickable(
                        onClickLabel = "View delivery attempt ${run.orderId}",
                        onClick = { expanded.value = !expanded.value },
                    ),
                shape = cardShape,
                color = paper,
            ) {
                // The details receive the same state object that the click handler flips.
                HistoryRunDetails(run, appState, expanded)()
            }
        }
    }
