// Stand-in for the OMID SDK's ad positions (see ../../Omid.kt).
package com.iab.omid.library.outfit7.adsession.media

enum class Position { STANDALONE }
