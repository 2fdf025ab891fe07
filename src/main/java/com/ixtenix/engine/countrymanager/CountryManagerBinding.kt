package com.ixtenix.engine.countrymanager

interface CountryManagerBinding {

    fun mustShowCountryCodeOverride(): Boolean

    fun setUserCountryCodeOverride(countryCode: String)

    /**
     * Null while the user has not chosen a country.
     */
    fun getUserCountryCodeOverride(): String?
}
