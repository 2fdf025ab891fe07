/*
 * Supplies the private "UserAuthentication" SharedPreferences, typed as Any. Each get casts
 * contextProvider's result to Context, which throws ClassCastException if it is not one.
 */
package app.auth

import android.content.Context
import android.content.SharedPreferences
import di.ContextProvider
import javax.inject.Provider

class SharedPreferencesProvider(val contextProvider: ContextProvider) : Provider<Any> {
    override fun get() : Any {
        val context = contextProvider.get() as Context
        val sharedPreferences: SharedPreferences = context.getSharedPreferences("UserAuthentication", Context.MODE_PRIVATE)
        return sharedPreferences
    }
}
