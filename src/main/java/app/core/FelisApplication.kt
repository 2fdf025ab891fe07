package app.core

import android.app.Application
import performance.PerformanceTrackerImpl

class FelisApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        FelisCore.init(this)
        // Ends when the first game activity reaches onCreate.
        (FelisCore.component().performanceTracker() as PerformanceTrackerImpl).startTrace("AppLoading", "AppLoading")
    }
}
