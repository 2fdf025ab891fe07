// Stand-in for the Open Measurement SDK (OMID, partner build), which no registry serves: it keeps
// the session and event state the app's calls need and measures nothing.
package com.iab.omid.library.outfit7

import android.content.Context

object Omid {
    @JvmStatic
    fun activate(context: Context) {
    }
}
