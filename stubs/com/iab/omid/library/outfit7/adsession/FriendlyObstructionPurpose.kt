// Stand-in for the OMID SDK's obstruction purposes (see Omid.kt).
package com.iab.omid.library.outfit7.adsession

enum class FriendlyObstructionPurpose { VIDEO_CONTROLS, CLOSE_AD, NOT_VISIBLE, OTHER }
