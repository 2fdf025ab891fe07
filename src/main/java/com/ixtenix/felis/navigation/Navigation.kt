package com.ixtenix.felis.navigation

import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import routing.RouteDestination as NavigationDestination
import destinations.NavigationDirection

/**
 * Navigator's interface.
 */
interface Navigation {
    /**
     * Read-only here, so callers cannot switch navigation on or off through this interface.
     */
    val isNavigationEnabled: Boolean

    /**
     * Adds a listener for activity results.
     */
    fun addActivityResultListener(listener: ActivityResultListener)

    /**
     * Checks if navigation to the given destination is available.
     *
     * @param navigationDestination The destination fragment that will be navigated to
     * @return true if navigation is available, false otherwise
     */
    fun canNavigate(navigationDestination: NavigationDestination): Boolean

    /**
     * Clears navigation stack.
     */
    fun clearBackStack(backstackId: Int? = null)

    /**
     * Binds back pressed handler.
     */
    fun bindBackPressHandler(lifecycleOwner: LifecycleOwner, backPressHandler: BackPressHandler)

    /**
     * Attaches given [root] view.
     */
    fun attachTo(root: ViewGroup)

    /**
     * Navigates with a given [destinationId] back stack ID.
     */
    fun navigate(destinationId: Int? = null)

    /**
     * Sets back press listener.
     */
    fun setBackPressListener(lifecycleOwner: LifecycleOwner, backPressListener: ActivityResultListener)

    /**
     * Restores the navigation state from the provided bundle.
     */
    fun restoreState(bundle: Bundle)

    /**
     * Observes navigation result for the given [lifecycleOwner].
     */
    fun observeResult(lifecycleOwner: LifecycleOwner, resultListener: NavigationResultListener)

    /**
     * Navigates to the provided [destination] ID.
     *
     * @param destination The destination ID to navigate
     * @param clearBackStackToDestinationId Back stack identifier
     */
    fun navigate(
        destination: Int,
        clearEntireBackStack: Boolean = false,
        extras: Bundle? = null,
        clearBackStackToDestinationId: Int? = null
    )

    /**
     * Navigates to the provided [navigationDestination].
     *
     * @param navigationDestination The destination fragment that will be navigated to
     * @param destinationId Back stack identifier
     */
    fun navigate(navigationDestination: NavigationDestination, destinationId: Int? = null)

    /**
     * Navigates using the provided [NavigationDirection].
     *
     * @param navigationDestination The direction that will be navigated to
     */
    fun <TArgs> navigateWithArgs(navigationDestination: NavigationDirection<TArgs>)

    /**
     * Sets the navigation result.
     */
    fun setResult(requestCode: Int, data: Bundle? = null)

    /**
     * Navigates to the provided collection of destinations.
     *
     * @param navigationDestinations
     * @param destinationId Back stack identifier
     */
    fun navigate(navigationDestinations: List<NavigationDestination>, destinationId: Int? = null)

    /**
     * Interface for activity result processing.
     */
    fun interface ActivityResultListener {
        /**
         * Implementation of this method should process the result and decide if execution should be prevented or not.
         *
         * @param requestCode Request passed while launching activity for result.
         * @param resultCode  Result of the operation.
         * @param bundle      Data returned from the Activity.
         * @return `true` if the event is consumed, `false` otherwise.
         */
        fun onActivityResult(
            requestCode: Int,
            resultCode: Int,
            bundle: Bundle?
        ): Boolean
    }

    /**
     * Receives navigation results.
     */
    fun interface NavigationResultListener {
        /**
         * A fun interface, so a Kotlin lambda can be passed to observeResult.
         */
        fun onResult(result: Boolean)
    }

    /**
     * The Navigator's BackPressed callback.
     */
    fun interface BackPressHandler {
        /**
         * A fun interface, so a Kotlin lambda can be passed to bindBackPressHandler.
         */
        fun handleBackPress(): Boolean
    }
}
