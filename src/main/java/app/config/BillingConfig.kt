package app.config

import app.config.model.ConfigUpdateReason
import config.AppConfig

/**
 * The app config as billing reads it. This build fetches no remote config, so it is ready at once
 * and an update request has nothing to refetch.
 */
class BillingConfig(val appConfig: AppConfig) {
    fun requestUpdate(reason: ConfigUpdateReason) {}
}
