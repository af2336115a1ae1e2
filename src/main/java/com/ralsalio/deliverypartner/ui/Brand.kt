/*
 * A single object of fixed, fully opaque ARGB colors that the Compose UI reads directly; none of
 * the values change at runtime.
 */
package com.ralsalio.deliverypartner.ui

import androidx.compose.ui.graphics.Color

/** App color palette. */
object Brand {
    val primary = Color(0xFF1A6B4F)
    val forest = Color(0xFF183D30)
    val background = Color(0xFFF5F7F2)
    val surface = Color(0xFFFFFFFF)
    val tonal = Color(0xFFEAF2E8)
    val quiet = Color(0xFFF0F3ED)
    val ink = Color(0xFF20372D)
    val secondary = Color(0xFF56685D)
    val border = Color(0xFFDCE5DA)
    val strongBorder = Color(0xFF7C8C7E)
    val onForest = Color(0xFFDCECDF)

    // Semantic state colors.
    val available = Color(0xFFC4E69C)
    /**
     * Warning and error each come as a pair: a plain entry and a matching Surface entry.
     */
    val warning = Color(0xFF775017)
    val warningSurface = Color(0xFFFFF3DF)
    val error = Color(0xFFA52D35)
    val errorSurface = Color(0xFFFFECEB)
}
