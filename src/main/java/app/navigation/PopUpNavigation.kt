/*
 * Navigates by destination ID when invoked, after marking the launcher as capturing for inclusive
 * pops and storing popUpToId as the result store's request code.
 */
package app.navigation

import android.os.Bundle

/**
 * Navigates to a destination by ID with optional arguments.
 */
class PopUpNavigation(
    val destinationId: Int,
    val host: NavigationManager,
    val popUpInclusive: Boolean,
    val popUpToId: Int?,
    val args: Bundle?
) : () -> Unit {

    override fun invoke() {
        host.launcher?.let {
            if (popUpInclusive) it.capturing = true
        }

        popUpToId?.let { id ->
            host.resultStore.setRequestCode(id)
        }

        host.navController.navigate(destinationId, args)
    }
}
