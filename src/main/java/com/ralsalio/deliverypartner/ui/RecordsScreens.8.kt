package com.ralsalio.deliverypartner.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ralsalio.deliverypartner.AppViewModel
import com.ralsalio.deliverypartner.data.Category
import com.ralsalio.deliverypartner.data.MutationSpec
import org.json.JSONObject

private fun categoryValue(state: MutableState<String>) = state.value
private fun orderIdValue(state: MutableLongState) = state.longValue
private fun subjectValue(state: MutableState<String>) = state.value
private fun descriptionValue(state: MutableState<String>) = state.value
private fun isCategoryMenuOpen(state: MutableState<Boolean>) = state.value
private fun setCategoryMenuOpen(state: MutableState<Boolean>, open: Boolean) { state.value = open }
private fun isOrderMenuOpen(state: MutableState<Boolean>) = state.value
private fun setOrderMenuOpen(state: MutableState<Boolean>, open: Boolean) { state.value = open }

private fun openCategoryMenu(state: MutableState<Boolean>) = setCategoryMenuOpen(state, true)
private fun closeCategoryMenu(state: MutableState<Boolean>) = setCategoryMenuOpen(state, false)

@Composable
private fun categoryMenuItems(categories: List<Category>, category: MutableState<String>, menuOpen: MutableState<Boolean>, scope: ColumnScope) = with(scope) {
    // Each row shows the label but stores the code. The click lambda is remembered per category,
    // so it is rebuilt only when that category changes.
    for (category_ in categories) DropdownMenuItem(text = { Text(category_.label) }, onClick = remember(category_) { { selectCategory(category_, category, menuOpen) } })
}

private fun selectCategory(category_: Category, category: MutableState<String>, menuOpen: MutableState<Boolean>) {
    setCategory(category, category_.code)
    setCategoryMenuOpen(menuOpen, false)
}

private fun showOrderMenu(state: MutableState<Boolean>) = setOrderMenuOpen(state, true)
private fun hideOrderMenu(state: MutableState<Boolean>) = setOrderMenuOpen(state, false)

@Composable
private fun orderMenuItems(orderIds: List<Long>, orderId: MutableLongState, orderMenuOpen: MutableState<Boolean>, scope: ColumnScope) = with(scope) {
    DropdownMenuItem(text = { Text("None") }, onClick = remember { { clearOrderSelection(orderId, orderMenuOpen) } })
    for (id in orderIds) DropdownMenuItem(text = { Text("Order #$id") }, onClick = remember(id) { { selectOrder(id, orderId, orderMenuOpen) } })
}

private fun clearOrderSelection(orderId: MutableLongState, orderMenuOpen: MutableState<Boolean>) {
    // 0 marks "no order". It is what the None item stores and what submitTicket then sends.
    setOrderId(orderId, 0L)
    setOrderMenuOpen(orderMenuOpen, false)
}

private fun selectOrder(id: Long, orderId: MutableLongState, orderMenuOpen: MutableState<Boolean>) {
    setOrderId(orderId, id)
    setOrderMenuOpen(orderMenuOpen, false)
}

/**
 * Longer input is cut, not refused: pasting 150 characters keeps the first 140. Description is cut
 * the same way at 2000.
 */
private fun limitSubject(state: MutableState<String>, value: String) = setSubject(state, value.take(140))
private fun limitDescription(state: MutableState<String>, value: String) = setDescription(state, value.take(2_000))

@Composable
private fun descriptionCounter(description: MutableState<String>) = Text("10\u20132000 characters \u00b7 ${descriptionValue(description).length}/2000")

private fun submitTicket(model: AppViewModel, category: MutableState<String>, orderId: MutableLongState, subject: MutableState<String>, description: MutableState<String>) {
    // Category is sent as its code, not its label. Subject and description are trimmed only here,
    // so the held text keeps its outer spaces. With no order chosen, order_id goes out as 0.
    model.submit(MutationSpec("bdmr_aux", "support_create", payloadJson = JSONObject().put("category", categoryValue(category)).put("order_id", orderIdValue(orderId)).put("subject", subjectValue(subject).trim()).put("description", descriptionValue(description).trim()).toString()))
}
