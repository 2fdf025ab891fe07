/*
 * Moshi adapter mapping StopCondition to its enum name and back, matching names case-insensitively
 * and yielding null for unknown ones.
 */
package com.ixtenix.inventory.navidad.o7.config

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class StopConditionAdapter {
    @FromJson
    fun fromJson(value: String): StopCondition? {
        return StopCondition.entries.firstOrNull { v ->
            v.name.equals(value, true)
        }
    }

    @ToJson
    fun toJson(value: StopCondition): String {
        return value.name
    }
}
