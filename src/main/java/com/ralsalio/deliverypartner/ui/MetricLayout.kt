package com.ralsalio.deliverypartner.ui

object MetricLayout {
    /** Whether three padded cells side by side each leave room for the text. */
    fun threeColumns(
        contentWidth: Float,
        requiredTextWidth: Float,
        padding: Float = 12f,
        gap: Float = 8f,
    ): Boolean {
        // A width of zero or less never fits, whatever text width is required.
        if (contentWidth <= 0f) return false
        // Two gaps separate three cells. Example: width 300 gives 94.67 per cell, leaving 70.67
        // for text.
        val cellWidth = (contentWidth - gap * 2f) / 3f
        return cellWidth - padding * 2f >= requiredTextWidth
    }
}
