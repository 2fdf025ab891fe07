/*
 * Makes a ListenerTarget dispatch the source's owner and type, read at call time, along with the
 * stored callback.
 */
package app.ads

import H5.EventCallback

internal class ListenerNotifier(private val source: ListenerSource, private val callback: EventCallback) : (ListenerTarget) -> Unit {
    override fun invoke(arg1: ListenerTarget) {
        arg1.dispatch(source.owner(), source.type(), callback)
    }
}
