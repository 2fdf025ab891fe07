/*
 * Passes results between navigation entries through each back stack entry's SavedStateHandle:
 * setRequestCode marks the current entry under "Navigation.reqCode", and deliverResult offers a
 * stored result to listeners, clearing both keys once one of them accepts it.
 */
package app.navigation

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavController
import com.ixtenix.felis.navigation.impl.NavigationResult
import com.ixtenix.felis.navigation.Navigation.ActivityResultListener as ResultListener
import util.forEachSynchronized

class NavigationResultStore {
    var controller: NavController? = null

    val listeners = ArrayList<ResultListener>()

    var result: NavigationResult? = null

    fun setRequestCode(requestCode: Int) {
        // Throws IllegalArgumentException until a controller is assigned; with no current entry
        // the request code is dropped.
        val controller = requireNotNull(controller)
        val entry = controller.currentBackStackEntry
        if (entry != null) {
            val handle = entry.savedStateHandle
            run {
                handle["Navigation.reqCode"] = requestCode
                // Removing a previous result keeps the new request from receiving a stale one.
                handle.remove<Any>("Navigation.result")
            }
        }
    }

    companion object {
        @JvmStatic
        fun deliverResult(handle: SavedStateHandle, listeners: List<ResultListener>) {
            val requestCode = handle.get<Int>("Navigation.reqCode") ?: return
            val result = handle.get<NavigationResult>("Navigation.result") ?: return
            var handled = false
            // The short-circuit stops calling listeners after the first one returns true; e.g.
            // with three listeners where the first handles it, only one runs.
            listeners.forEachSynchronized { listener ->
                handled = handled || listener.onActivityResult(requestCode, result.resultCode, result.data)
            }
            if (handled) {
                result.toString()
                // Once a listener took the result, it is cleared together with the request code
                if (handle.get<Any>("Navigation.result") != null) {
                    handle.remove<Any>("Navigation.result")
                    handle.remove<Any>("Navigation.reqCode")
                }
            }
        }
    }
}
