// Stand-in for the OMID SDK's obstruction purposes (see Omid.kt).
package com.iab.omid.library.outfit7.adsession

enum class FriendlyObstructionPurpose
