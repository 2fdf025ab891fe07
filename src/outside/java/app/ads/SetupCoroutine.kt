/*
 * Stores the fetch result on the timer config, then fetches with the context.
 */
package app.ads

import android.content.Context

internal suspend fun TimerConfig.setup(result: FetchResult, context: Context) = run {
    fetchResult = result
    fetch(context)
}
