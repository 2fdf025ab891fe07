package com.ixtenix.compliance.api.data

import androidx.annotation.Keep

data class SubjectData(
    val birthYear: Int? = null,
    val gender: String? = null
) {
    override fun toString(): String = "SubjectData[birthYear=$birthYear, gender=$gender]"

    sealed class SubjectDataBase

    @Keep
    enum class Gender {
        /**
         * Entry order decides fromName ties: null or empty text matches Undefined first, and "ale"
         * gives Male before Female.
         */
        Undefined,
        Male,
        Female;

        companion object {
            /**
             * Returns the first gender whose lower-case name contains the given lower-case text, or [Undefined].
             */
            fun fromName(name: String?): Gender =
                entries.find { it.name.lowercase().contains(name?.lowercase().orEmpty()) } ?: Undefined
        }
    }
}
