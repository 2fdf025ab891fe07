/*
 * Reports whether this is the app's first launch: it reads a persisted flag once, clears it, and
 * caches the result on the owner, so later calls in the same process get the same answer.
 */
package app.environment

import kotlinx.coroutines.CoroutineScope

class FirstLaunchCheck(private val owner: AppEnvironment) {
    suspend operator fun invoke(scope: CoroutineScope): Boolean {
        // The lock is the passed scope, so it only excludes callers that pass the same scope.
        return synchronized(scope) {
            owner.cachedFirstLaunch ?: run {
                val prefs = owner.prefs.get()

                val firstLaunch = prefs.getBoolean("EnvironmentInfo.isFirstLaunch", true)
                if (firstLaunch) {
                    val editor = prefs.edit()
                    editor.putBoolean("EnvironmentInfo.isFirstLaunch", false)
                    editor.apply()
                }

                owner.cachedFirstLaunch = firstLaunch

                firstLaunch
            }
        }
    }
}
