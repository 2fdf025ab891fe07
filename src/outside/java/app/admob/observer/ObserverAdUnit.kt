/*
 * Changes how a loader ad unit reacts to observer lock events. When the lock is acquired, it
 * serves an ad from the local repository, but only if the registry's current observer is in the
 * ENDING state. A released lock keeps the base behavior, and every other action is ignored without
 * reaching the superclass.
 */
package app.admob.observer

import app.executor.TaskExecutorService
import navidad.ads.AppServices
import ad.request.AdUnitLoader
import ad.request.AdSelectorComponents
import ads.adapter2.AdUnitLoadParams
import app.lifecycle.AdLifecycleTracker
import ad.observer.AdObserverAction
import ad.observer.AdObserverListener
import ad.observer.AdObserverRegistry
import ad.observer.AdObserverState
import ad.observer.AdUnitSettings
import com.ixtenix.inventory.api.core.AdUnits

internal class ObserverAdUnit(
  loadParams: AdUnitLoadParams,
  selectorComponents: AdSelectorComponents,
  settings: AdUnitSettings,
  taskExecutor: TaskExecutorService,
  sdkServices: AppServices,
  lifecycleTracker: AdLifecycleTracker,
  units: AdUnits,
  listener: AdObserverListener
) : AdUnitLoader(
    loadParams,
    selectorComponents,
    settings,
    taskExecutor,
    sdkServices,
    lifecycleTracker,
    units,
    listener
) {

  override fun onAdObserverAction(adObserverAction: AdObserverAction) {
    when (adObserverAction) {
      AdObserverAction.ACQUIRED_LOCK -> {
        // This assumes settings is also an AdObserverRegistry; if it is not, the cast throws. With
        // no current observer, nothing happens.
        val currentObservable = (settings as AdObserverRegistry).observer(null) ?: return
        val currentState = currentObservable.state
        if (currentState != AdObserverState.ENDING) return

        getAdFromLocalRepository()
      }

      AdObserverAction.RELEASED_LOCK -> super.onAdObserverAction(adObserverAction)

      else -> Unit
    }
  }
}
