package com.ralsalio.deliverypartner.ui

/** Icon identifiers used across the UI. */
enum class Glyph {
    /**
     * Ordinals follow declaration order, so adding entries at the end keeps existing ordinals
     * unchanged.
     */
    Jobs, History, Cash, Alerts, Support, Arrow, Pin, Phone, More,
    Refresh, Back, Check, Close, Warning, Eye, EyeOff, Person,
    Logout, Chevron, Package, Shield, Chat, Location, Truck,
}
