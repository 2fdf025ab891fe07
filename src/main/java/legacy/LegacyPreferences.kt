package legacy

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's preferences from before the global loading screen (the default preferences file).
 */
object LegacyPreferences {
    fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
}
