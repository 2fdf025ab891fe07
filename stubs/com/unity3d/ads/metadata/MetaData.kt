// Stand-in for the Unity Ads SDK's privacy metadata (com.unity3d.ads.metadata), which no registry serves: ad
// services are not rebuilt, so the keys it is given go to no ad server.
package com.unity3d.ads.metadata

import android.content.Context

class MetaData(context: Context) {
    operator fun set(key: String, value: Any?) {
    }

    fun commit() {
    }
}
