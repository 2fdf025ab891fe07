// Stand-in for the Unity LevelPlay mediation SDK's banner listener (com.unity3d.mediation.banner),
// which no registry serves.
package com.unity3d.mediation.banner

interface LevelPlayBannerAdViewListener
