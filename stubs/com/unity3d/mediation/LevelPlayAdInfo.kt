// Stand-in for the Unity LevelPlay mediation SDK's ad info and error types (com.unity3d.mediation),
// which no registry serves. Ad services are not rebuilt: nothing here ever loads an ad.
package com.unity3d.mediation

class LevelPlayAdInfo

class LevelPlayAdError
