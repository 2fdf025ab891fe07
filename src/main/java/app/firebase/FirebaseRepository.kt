package app.firebase

import android.content.SharedPreferences
import app.environment.ContextProvider

/**
 * A pure repository class for interacting with Firebase preferences.
 */
public class FirebaseRepository(
    val sharedPreferences: ContextProvider<SharedPreferences>
) {
    companion object {
        /**
         * Preference key holding the last stored Firebase app instance ID.
         */
        const val KEY_APP_INSTANCE_ID = "firebaseAppInstanceId"
    }
}
