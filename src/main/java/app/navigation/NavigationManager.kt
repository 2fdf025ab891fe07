/*
 * Implements the app's Navigation interface on top of a Jetpack NavController hosted in a view the
 * caller supplies. attachTo must run first: it installs a NavHostFragment, hands the controller to
 * the result store and registers this object as the destination listener; several calls read
 * navController, which throws until then, and isNavigationEnabled tells whether it is set.
 * Navigation requests are wrapped in DeepLinkNavigation, ViewNavigation or PopUpNavigation actions
 * and launched as coroutines. Results from setResult wait in the NavigationResultStore until the
 * next destination change, and back presses go to lifecycle-gated handlers before the back stack.
 */
package app.navigation

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import com.ixtenix.felis.R
import com.ixtenix.felis.navigation.impl.NavigationResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import destinations.NavigationDirection
import com.ixtenix.felis.navigation.Navigation
import com.ixtenix.felis.navigation.Navigation.NavigationResultListener
import com.ixtenix.felis.navigation.Navigation.BackPressHandler
import com.ixtenix.felis.navigation.Navigation.ActivityResultListener
import routing.RouteDestination
import javax.inject.Provider
import screenshot.ScreenshotOverlay
import util.addSynchronized
import util.removeSynchronized

class NavigationManager(
    val activity: FragmentActivity,
    private val destinationLabeler: RouteResolver,
    val resultStore: NavigationResultStore,
    val launcher: ScreenshotOverlay?,
    private val mainImmediateScope: Provider<CoroutineScope>
) : Navigation, NavController.OnDestinationChangedListener {
    /**
     * Last clickable state pushed to navContainer and the listeners; onDestinationChanged acts
     * only when the new state differs, and since it starts false, the first destination other than
     * the instant cover fragment triggers an update.
     */
    var shouldDisableBlur = false

    lateinit var navContainer: View

    lateinit var navController: NavController

    /**
     * Told whenever the container's clickability flips; each listener is removed when its
     * lifecycle owner is destroyed.
     */
    private val clickableListeners = ArrayList<NavigationResultListener>()

    /**
     * Kept in registration order; handleBack asks them first and stops at the first one that
     * consumes the press.
     */
    private val backCallbacks = ArrayList<LifecycleGatedCondition>()

    override fun bindBackPressHandler(viewLifecycleOwner: LifecycleOwner, callback: BackPressHandler) {
        val gatedCallback = LifecycleGatedCondition(viewLifecycleOwner.lifecycle, callback)
        backCallbacks.addSynchronized(gatedCallback)
        // Unregistering on ON_DESTROY keeps handlers of destroyed views from being asked or
        // retained.
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                backCallbacks.removeSynchronized(gatedCallback)
            }
        })
    }

    override fun setBackPressListener(lifecycleOwner: LifecycleOwner, listener: ActivityResultListener) {
        val store = resultStore
        store.listeners.addSynchronized(listener)
        val controller = store.controller
        // If a result already waits in the current entry, the new listener gets it at once instead
        // of at the next destination change.
        if (controller != null) {
            val entry = controller.currentBackStackEntry
            if (entry != null) {
                NavigationResultStore.deliverResult(entry.savedStateHandle, listOf(listener))
            }
        }
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                removeResultListener(listener)
            }
        })
    }

    override fun observeResult(lifecycleOwner: LifecycleOwner, listener: NavigationResultListener) {
        clickableListeners.addSynchronized(listener)
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                clickableListeners.removeSynchronized(listener)
            }
        })
    }

    /**
     * Each navigation runs as a coroutine in the scope obtained from the provider at call time.
     */
    fun launch(block: () -> Unit) {
        mainImmediateScope.get().launch { block() }
    }

    override fun navigate(destination: RouteDestination, destinationId: Int?) {
        val deepLink = destinationLabeler.buildRoute(destination)
        // The route built for the destination travels as a deep link, and the action object itself
        // is the block launched.
        launch(DeepLinkNavigation(deepLink, this, destination.options, destinationId))
    }

    override fun navigate(destinations: List<RouteDestination>, destinationId: Int?) {
        // Only the first destination receives destinationId, e.g. three destinations with id 5
        // navigate as (5, null, null); each one is launched on its own.
        destinations.forEachIndexed { i, destination -> navigate(destination, if (destinationId != null && i == 0) destinationId else null) }
    }

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        val store = resultStore
        val entry = controller.currentBackStackEntry
        if (entry != null) {
            val handle = entry.savedStateHandle
            // Only an entry that asked for a result gets one; the pending result moves into its
            // saved state and is cleared from the store, so it is delivered once.
            if (handle.get<Int>("Navigation.reqCode") != null) {
                // Without a stored result the requester receives Int.MIN_VALUE
                val result = store.result ?: NavigationResult(Int.MIN_VALUE, null)
                result.toString()
                handle["Navigation.result"] = result
                store.result = null
                NavigationResultStore.deliverResult(handle, store.listeners)
            }
        }
        val currentDestination = controller.currentDestination
        // Clickable everywhere except on the instant cover fragment, including when there is no
        // current destination.
        val clickable = !(currentDestination != null && currentDestination.id == R.id.instant_cover_fragment)
        // Moving between two ordinary screens keeps the state true and returns here, so listeners
        // hear only real changes.
        if (shouldDisableBlur == clickable) {
            return
        }
        navContainer.isClickable = clickable
        shouldDisableBlur = clickable
        // Listeners are notified from a copy taken under the list's lock, not from the live list.
        val listeners = synchronized(clickableListeners) { ArrayList(clickableListeners) }
        for (listener in listeners) {
            listener.onResult(clickable)
        }
    }

    /**
     * Returns true when the press was consumed by a registered handler or by popping the back
     * stack; false leaves it to the caller.
     */
    fun handleBack(): Boolean {
        val callbacks = synchronized(this) { ArrayList(backCallbacks) }
        for (callback in callbacks) {
            if (callback.handleBackPress()) {
                return true
            }
        }
        // Only go back when a non-graph entry lies below the current one
        val entries = navController.currentBackStack.value.reversed().iterator()
        // Skips the current entry, then looks for any lower entry that isn't a graph; e.g. a stack
        // of [graph, home] has only the graph below home, so false is returned and nothing pops.
        if (entries.hasNext()) {
            entries.next()
        }
        entries.asSequence().firstOrNull { it.destination !is NavGraph } ?: return false
        return navController.popBackStack()
    }

    fun removeResultListener(listener: ActivityResultListener) {
        resultStore.listeners.removeSynchronized(listener)
    }

    /**
     * Kept until the next destination change, where onDestinationChanged hands it to the entry
     * that asked for a result.
     */
    override fun setResult(resultCode: Int, data: Bundle?) {
        resultStore.result = NavigationResult(resultCode, data)
    }

    override val isNavigationEnabled: Boolean
        get() = this::navController.isInitialized

    override fun addActivityResultListener(listener: ActivityResultListener) {
        resultStore.listeners.addSynchronized(listener)
    }

    /**
     * Builds the same route as navigate and checks that the graph has a matching deep link; needs
     * attachTo first.
     */
    override fun canNavigate(navigationDestination: RouteDestination): Boolean =
        navController.graph.hasDeepLink(Uri.parse(destinationLabeler.buildRoute(navigationDestination)))

    override fun clearBackStack(backstackId: Int?) = launch(ViewNavigation(backstackId, this))

    /**
     * Hosts the navigation graph in [root]; destinations are shown inside it.
     */
    override fun attachTo(root: ViewGroup) {
        navContainer = root
        val host = NavHostFragment.create(R.xml.felis_navigation)
        // commitNow makes the host's controller usable right away on the next line.
        activity.supportFragmentManager.beginTransaction().replace(root.id, host).setPrimaryNavigationFragment(host).commitNow()
        navController = host.navController
        // The store needs the controller for setRequestCode and for delivering to late listeners.
        resultStore.controller = navController
        navController.addOnDestinationChangedListener(this)
    }

    override fun navigate(destinationId: Int?) = launch(ViewNavigation(this, destinationId))

    override fun restoreState(bundle: Bundle) = navController.restoreState(bundle)

    override fun navigate(destination: Int, clearEntireBackStack: Boolean, extras: Bundle?, clearBackStackToDestinationId: Int?) =
        launch(PopUpNavigation(destination, this, clearEntireBackStack, clearBackStackToDestinationId, extras))

    /**
     * Forwards the direction's id and arguments, leaving navigate's other parameters at their
     * defaults.
     */
    override fun <TArgs> navigateWithArgs(navigationDestination: NavigationDirection<TArgs>) =
        navigate(navigationDestination.destinationId, extras = navigationDestination.arguments)
}
