package com.ixtenix.inventory.navidad.o7.config

/**
 * An adapter type of the inventory config; [systemName] is the implementation id its factory reports.
 */
enum class AdAdapterType(val systemName: String) {
    REWARDED_INTERSTITIAL("REWARDED_INTERSTITIAL"),
}
