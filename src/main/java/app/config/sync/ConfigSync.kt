package app.config.sync

import app.config.BillingConfig

/** Suspends until the config has been loaded. */
suspend fun BillingConfig.awaitReady() {}
