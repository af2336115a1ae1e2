package com.ralsalio.deliverypartner.ui

import androidx.compose.ui.graphics.Color

/** App color palette. */
object Brand {
    /**
     * Literals are 0xAARRGGBB. Every color here has alpha 0xFF, so each is fully opaque and
     * nothing blends with what lies beneath.
     */
    val Primary = Color(0xFF1A6B4F)
    val Forest = Color(0xFF183D30)
    val Background = Color(0xFFF5F7F2)
    val Surface = Color(0xFFFFFFFF)
    val Tonal = Color(0xFFEAF2E8)
    val Quiet = Color(0xFFF0F3ED)
    val Ink = Color(0xFF20372D)
    val Secondary = Color(0xFF56685D)
    val Border = Color(0xFFDCE5DA)
    val StrongBorder = Color(0xFF7C8C7E)
    val OnForest = Color(0xFFDCECDF)

    // Semantic state colors.
    val Available = Color(0xFFC4E69C)
    val Warning = Color(0xFF775017)
    val WarningSurface = Color(0xFFFFF3DF)
    val Error = Color(0xFFA52D35)
    val ErrorSurface = Color(0xFFFFECEB)
}
