/*
 * Holds the preferences provider and storage dispatcher that the device time code reads and
 * writes.
 */
package app.devicetime

import android.content.SharedPreferences
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher

class DeviceTimeRepository(
    val storageDispatcher: CoroutineDispatcher,
    val prefs: Provider<SharedPreferences>,
) : ConsentTargeter {

}
