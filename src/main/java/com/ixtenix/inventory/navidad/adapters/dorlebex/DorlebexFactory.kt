package com.ixtenix.inventory.navidad.adapters.dorlebex

import app.adapter.AdFactory

/**
 * The Dorlebex network's adapter factories: each format's factory names the network's SDK.
 */
abstract class DorlebexFactory : AdFactory {
    override val sdkId: String = "Dorlebex"

    override val implementationId: String = "DEFAULT"

    override val isStaticIntegration: Boolean = true
}
