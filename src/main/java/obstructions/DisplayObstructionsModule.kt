package obstructions

import android.app.Activity

object DisplayObstructionsModule {

    @JvmStatic
    fun provide(activity: Activity): DisplayObstructions = DisplayObstructionsImpl(activity)
}
