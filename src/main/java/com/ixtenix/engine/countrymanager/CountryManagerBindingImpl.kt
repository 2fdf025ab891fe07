package com.ixtenix.engine.countrymanager

import android.content.Context
import app.environment.AppEnvironment

/**
 * Keeps the country the user picked in the engine. The engine asks for a pick while the device
 * gives no country ("ZZ") and the user has not picked one yet.
 */
class CountryManagerBindingImpl(context: Context, private val environment: AppEnvironment) : CountryManagerBinding {

    private val preferences = context.getSharedPreferences("CountryManager", Context.MODE_PRIVATE)

    override fun mustShowCountryCodeOverride(): Boolean {
        return getUserCountryCodeOverride() == null && environment.countryCode == "ZZ"
    }

    override fun setUserCountryCodeOverride(countryCode: String) {
        preferences.edit().putString(KEY_OVERRIDE, countryCode).apply()
    }

    override fun getUserCountryCodeOverride(): String? {
        return preferences.getString(KEY_OVERRIDE, null)
    }

    private companion object {
        const val KEY_OVERRIDE = "userCountryCodeOverride"
    }
}
