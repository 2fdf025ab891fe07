/*
 * Each time it is invoked, it returns the private SharedPreferences file named cbPrefs from the
 * owner's context.
 */
package app.ads

import android.content.Context
import android.content.SharedPreferences

class PrefsProvider(
    private val owner: AppDependencies
) : () -> SharedPreferences {
    override fun invoke(): SharedPreferences {
        return owner.context.getSharedPreferences(
            "cbPrefs",
            Context.MODE_PRIVATE
        )
    }
}
