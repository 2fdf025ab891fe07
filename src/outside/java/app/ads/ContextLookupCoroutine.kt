package app.ads

import android.content.Context

/** Resolves [key] for [context] through the ad manager. */
internal suspend fun AdapterBase.lookupContext(context: Context, key: String): Result<Any?> = adManager.resolveContext(context, key)
