// Stand-in for the compliance SDK's store of the subject's answers, which no registry serves. It
// keeps in the app's preferences whatever its collector was told (birth year, age gate, US
// privacy string) and reads it back; nothing is answered for the subject.
package com.a11.compliance.core.data.internal.sharedpreferences

import android.content.Context

class SharedPreferencesDataProvider(context: Context) {

    private val preferences = context.getSharedPreferences("Compliance", Context.MODE_PRIVATE)

    /**
     * Null while no birth year was given.
     */
    fun birthYear(): Int? =
        if (preferences.contains(BIRTH_YEAR)) preferences.getInt(BIRTH_YEAR, 0) else null

    /**
     * Lists the keys that hold an answer.
     */
    fun getStringValue(key: String): String = preferences.all.keys.filter { it == key }.joinToString()

    fun getBoolean(key: String, defaultValue: Boolean) = preferences.getBoolean(key, defaultValue)

    fun getString(key: String): String? = preferences.getString(key, null)

    companion object {
        const val BIRTH_YEAR = "O7Compliance_BirthYear"
    }
}
