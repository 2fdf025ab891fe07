/*
 * Lists regulation identifiers; @Keep keeps their names through code shrinking.
 */
package com.ixtenix.compliance.api.data

import androidx.annotation.Keep

@Keep
enum class Regulations {
    PIPL,
    GDPR,
    LGPD,
    COPPA,
    CCPA,
    ROTW,
    DEFAULT
}
