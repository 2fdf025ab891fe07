package app.navigation

import com.ixtenix.felis.R

/** Destinations of the navigation graph that code outside the graph opens. */
enum class Destination(val id: Int) { ProgressDialog(R.id.progress_dialog_fragment) }

fun NavigationManager?.navigate(destination: Destination) {
    this?.navigate(destination.id, false, null, null)
}
