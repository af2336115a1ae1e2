/*
 * Holds the fixed composable content that the delivery screens pass into list items, buttons and
 * icon or label slots. Each value is a lambda built once when the object is first used, so callers
 * reuse the same instance instead of creating a new lambda on every recomposition. None of them
 * take parameters or read state, so their output never changes. The receiver type on each one
 * limits where it fits: LazyItemScope for lazy list items, RowScope for button content, and none
 * for plain slots.
 */
package com.ralsalio.deliverypartner.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** Stateless composable lambdas shared by the delivery screens. */
internal object ComposableSingletonsDeliveryScreens {
  /**
   * With no progress value given, this Material3 indicator is the indeterminate form, stretched to
   * the item's full width.
   */
  val progressBarItem: @Composable LazyItemScope.() -> Unit = {
    LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
  }

  val phoneIcon: @Composable () -> Unit = {
    BIcon(Glyph.Phone)
  }

  /**
   * Passes true as the second InfoStrip argument, while destinationPreviewItem leaves it at its
   * default.
   */
  val waitingForPackingItem: @Composable LazyItemScope.() -> Unit = {
    InfoStrip("Waiting for packing. Dispatch must release this parcel.", true)
  }

  val moreIcon: @Composable () -> Unit = {
    BIcon(Glyph.More)
  }

  val cashReceivedLabel: @Composable () -> Unit = {
    Text("Cash received \u00b7 INR")
  }

  val whyAmountDifferentLabel: @Composable () -> Unit = {
    Text("Why is the amount different?")
  }

  val atLeast8CharactersHelper: @Composable () -> Unit = {
    Text("At least 8 characters")
  }

  val deliveryNoteLabel: @Composable () -> Unit = {
    Text("Delivery note \u00b7 optional")
  }

  val deliveryWhatHappenedLabel: @Composable () -> Unit = {
    Text("What happened?")
  }

  /**
   * A variant of the helper above, with "required" added.
   */
  val atLeast8CharactersRequiredLabel: @Composable () -> Unit = {
    Text("At least 8 characters \u00b7 required")
  }

  val deliveryCancelButtonLabel: @Composable RowScope.() -> Unit = {
    Text("Cancel")
  }

  val destinationPreviewItem: @Composable LazyItemScope.() -> Unit = {
    InfoStrip("Destination preview \u00b7 not a live map")
  }

  /**
   * The Box fixes the slot at UiSize.field and centres the pin inside it.
   */
  val destinationPinIcon: @Composable () -> Unit = {
    Box(modifier = Modifier.size(UiSize.field), contentAlignment = Alignment.Center) {
      BIcon(Glyph.Pin, tint = green)
    }
  }

  val deliveryDetailsButtonLabel: @Composable RowScope.() -> Unit = {
    Text("Delivery details")
  }

  /**
   * In the button's row, the icon comes first, then a Space.sm gap, then the label.
   */
  val callCustomerButtonContent: @Composable RowScope.() -> Unit = {
    BIcon(Glyph.Phone, Modifier.size(UiSize.iconSmall))
    Spacer(Modifier.width(Space.sm))
    Text("Call customer")
  }

  val addressHelpButtonLabel: @Composable RowScope.() -> Unit = {
    Text("Address help")
  }

  val viewHistoryButtonLabel: @Composable RowScope.() -> Unit = {
    Text("View History")
  }
}
