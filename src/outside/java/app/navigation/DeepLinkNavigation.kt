package app.navigation

import android.content.Intent
import android.net.Uri
import android.os.Bundle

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

        val request = f2.m_2(deepLinkUri, null, null, 1)

        val controller = host.navController

        // When nothing matches the request, nothing happens, and popUpToId is not recorded either.
        if (controller.b.j().e(request) != null) {

            popUpToId?.let { id ->
                host.resultStore.add(id)
            }

            val backStackEntry = host.navController.b
            val graph = backStackEntry.c
            // Navigating without a graph fails here with IllegalArgumentException.
            if (graph == null) {
                val errorMessage = "Cannot navigate to $request. Navigation graph has not been set for NavController ${backStackEntry.a}."
                throw IllegalArgumentException(errorMessage)
            }
            val root = backStackEntry.l()
            val matched = root.g(request, root)
                ?: throw IllegalArgumentException("Navigation destination that matches request $request cannot be found in the navigation graph ${backStackEntry.c}")
            val node = matched.a
            // A null result falls back to an empty Bundle, so the intent is always attached.
            val args = node.b(matched.b) ?: Bundle()
            val intent = Intent()
            // The intent carries the request's URI, MIME type and action to the destination inside
            // its arguments.
            intent.setDataAndType(request.b as Uri?, request.d as String?)
            intent.action = request.c as String?
            args.putParcelable("android-support-nav:controller:deepLinkIntent", intent)
            backStackEntry.n(node, args, null)

        }
    }
}
