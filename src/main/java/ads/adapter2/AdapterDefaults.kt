/*
 * Extension defaults for AdAdapter: no extras, and a no-op activity preparation.
 */
package ads.adapter2

import android.app.Activity

object AdapterDefaults {

    fun AdAdapter.emptyExtras(): Map<String, Any?> = emptyMap()

    fun AdAdapter.prepareActivity(activity: Activity) {}
}
