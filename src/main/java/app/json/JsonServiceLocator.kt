package app.json

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * The app's JSON service: one Moshi that reads and writes Kotlin classes too.
 */
class JsonServiceLocator private constructor() {
    val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    companion object {
        private val instance by lazy { JsonServiceLocator() }

        @JvmStatic
        fun get() = instance
    }
}
