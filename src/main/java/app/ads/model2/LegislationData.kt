/*
 * Bundles the consent, age-gate and child-directed flags passed to present.
 */
package app.ads.model2

import results.Outcome

public data class LegislationData(
    val isIbaAdapter: Boolean,
    val hasPassedAgeGate: Outcome,
    val isChildDirected: Boolean,
    val hasIbaConsent: Boolean
)
