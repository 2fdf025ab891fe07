package app.view

import android.content.Context

/** Turns an input (a file, a url) into what a banner shows; null when it can't. */
abstract class BannerProviderBase<I, O>(val context: Context, val input: I) {
    abstract fun transform(input: I): O?
}
