package app.navigation

import android.net.Uri
import androidx.navigation.NavDeepLinkRequest

class DeepLinkNavigation(
    val url: String,
    val host: NavigationManager,
    val popUpInclusive: Boolean,
    val popUpToId: Int?
) : () -> Unit {

    override fun invoke() {

        host.launcher?.let {
            if (popUpInclusive) it.capturing = true
        }

        val deepLinkUri = Uri.parse(url)

        val request = NavDeepLinkRequest(deepLinkUri, null, null)

        val controller = host.navController

        // When nothing matches the request, nothing happens, and popUpToId is not recorded either.
        if (controller.graph.hasDeepLink(request)) {

            popUpToId?.let { id ->
                host.resultStore.setRequestCode(id)
            }

            // The controller attaches the request's URI, MIME type and action to the destination
            // inside its arguments.
            controller.navigate(request)
        }
    }
}
