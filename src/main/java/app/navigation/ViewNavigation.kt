/*
 * Runs one of two navigations, chosen by the public constructor used. Mode 0 pops the back stack
 * to popUpToId or a fixed fallback. Mode 1 marks the launcher as capturing, records popUpToId as
 * the request code and navigates to a fixed destination.
 */
package app.navigation

class ViewNavigation private constructor(
    val mode: Int,
    val host: NavigationManager,
    val popUpToId: Int?
) : () -> Unit {

    constructor(host: NavigationManager, popUpToId: Int?) : this(1, host, popUpToId)

    constructor(popUpToId: Int?, host: NavigationManager) : this(0, host, popUpToId)

    override fun invoke() {

        if (mode == 0) {

            // Falls back to a fixed destination id when none is given
            val targetId = popUpToId ?: 2131362219

            // The pop is inclusive only when popUpToId was given, so the fallback destination
            // itself stays on the stack.
            host.navController.popBackStack(
                targetId,
                popUpToId != null,
                false
            )

        } else {

            host.launcher?.let {
                it.capturing = true
            }

            popUpToId?.let { id ->
                host.resultStore.setRequestCode(id)
            }

            host.navController.navigate(2131362210, null)
        }
    }
}
