// Stand-in for the OMID SDK's interaction types (see ../../Omid.kt).
package com.iab.omid.library.outfit7.adsession.media

enum class InteractionType { CLICK }
