package app.ads

import android.content.SharedPreferences

/** Reads the GPP SID from the shared preferences. */
class GppSidReader(
  private val holder: LazyHolder,
) : () -> String? {

  override fun invoke(): String? {
    val prefs: SharedPreferences = holder.preferencesStore.value.preferences
    // Returns null when nothing is stored under this key; a non-string value makes getString
    // throw.
    return prefs.getString(PREFERENCE_KEY, null)
  }

  companion object {
    private const val PREFERENCE_KEY = "IABGPP_GppSID"
  }
}
