/*
 * Turns a route destination into a route string: literal routes pass through unchanged, otherwise
 * a string resource template has each {key} placeholder replaced by its URL-encoded argument
 * value.
 */
package app.navigation

import android.content.Context
import android.net.Uri
import routing.RouteDestination
import java.nio.charset.StandardCharsets

class RouteResolver(val context: Context) {

    fun buildRoute(destination: RouteDestination): String {

        if (destination is RouteDestination.Literal) {
            return destination.route
        }

        val template = context.getString(destination.resId)

        // Null args leave the template as is; for example, "user/{id}" with id=7 becomes "user/7".
        return destination.args?.entries?.fold(template) { acc, entry ->

            val placeholder = "{${entry.key}}"

            val encodedValue =
                Uri.encode(entry.value.toString(), StandardCharsets.UTF_8.name())

            acc.replace(placeholder, encodedValue)

        } ?: template
    }
}
