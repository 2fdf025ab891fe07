// Stand-in for the Google Mobile Ads SDK's version type (play-services-ads), which no registry serves: the version an
// adapter reports to the SDK's mediation.
package com.google.android.gms.ads

class VersionInfo(majorVersion: Int, minorVersion: Int, microVersion: Int)
