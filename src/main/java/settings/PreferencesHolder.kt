/*
 * Holds a single SharedPreferences instance, exposed as the read-only preferences property.
 */
package settings

import android.content.SharedPreferences

internal class PreferencesHolder(val preferences: SharedPreferences)
