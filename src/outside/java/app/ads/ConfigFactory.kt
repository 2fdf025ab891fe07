package app.ads

import app.bridge.CallbackHolder
import app.ui.AdViewFactory
import app.view.TrackedPreferences
import app.wrapper.MultiWrapper
import app.wrapper.StoreWrapper

/**
 * Builds a [PurchaseNotifier] from the shared preferences, the event tracker
 * and the lazily created components.
 */
internal class ConfigFactory(
    private val preferencesSource: ConfigSource,
    private val trackerHolder: IdentityHolder,
    private val components: ComponentHolder,
) : () -> PurchaseNotifier {

    /**
     * Each call builds a new notifier, while the lazy components are shared across calls.
     */
    override fun invoke(): PurchaseNotifier {
        val preferences = preferencesSource.preferences
        val tracker = trackerHolder.eventTracker()
        // The consent config, callback holder and store wrapper all share this one tracked store.
        val store = TrackedPreferences(preferences, tracker)
        val consentConfig = ConsentConfig(store, tracker)
        val callbackHolder = CallbackHolder(store, 12)
        val viewFactory = AdViewFactory(18)
        val storeWrapper = StoreWrapper(store)
        val view = components.viewLazy.value
        val adapter = components.adapterLazy.value
        // Initializes the lazy value; the result itself is not needed here
        components.identifierLazy.value
        return PurchaseNotifier(
            consentConfig,
            callbackHolder,
            viewFactory,
            storeWrapper,
            view,
            adapter,
        ).also {
            // Set after construction, so the notifier's constructor never sees this wrapper.
            it.multiWrapper = MultiWrapper(12, false)
        }
    }
}
