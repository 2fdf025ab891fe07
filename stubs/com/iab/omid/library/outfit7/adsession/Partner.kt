// Stand-in for the OMID SDK's partner (see Omid.kt).
package com.iab.omid.library.outfit7.adsession

class Partner private constructor(val name: String, val version: String) {
    companion object {
        fun createPartner(name: String, version: String): Partner {
            require(name.isNotBlank() && version.isNotBlank()) { "Partner name and version are required" }
            return Partner(name, version)
        }
    }
}
