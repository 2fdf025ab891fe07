package com.ixtenix.engine.inventory

/** What the engine is told when a fullscreen ad closes: "success" or "error", and by whom. */
class InventoryResult(val status: String, val providerId: String, val rewarded: Boolean? = null)
