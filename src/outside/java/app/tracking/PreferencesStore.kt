/*
 * Provides TrackerSettings, backed by the ContextProvider passed in as sharedPreferences.
 */
package app.tracking

import app.storage.ContextProvider

class PreferencesStore(
    private val sharedPreferences: ContextProvider
) : TrackerSettings
