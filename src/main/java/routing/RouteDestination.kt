package routing

/**
 * A destination reached by deep link: the route is the string resource [resId] with its
 * "{key}" placeholders filled from [args], or a [Literal] route. [options] asks the navigator to
 * capture the screen before it navigates.
 */
open class RouteDestination(
    val resId: Int,
    val args: Map<String, Any>? = null,
    val options: Boolean = false
) {
    class Literal(val route: String, options: Boolean = false) : RouteDestination(0, null, options)
}
