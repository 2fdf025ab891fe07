package app.billing.purchase

import android.content.SharedPreferences
import app.inject.ContextProvider

/** The billing preferences. */
interface PreferencesHolder {
    val prefs: ContextProvider<SharedPreferences>
}
