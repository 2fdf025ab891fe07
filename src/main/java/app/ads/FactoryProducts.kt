package app.ads

import android.content.Context
import android.widget.FrameLayout

// What the one-line factories of this package create; they call no member of these.

/** An ad's background, made by [NewBgFactory]. */
class Background

/** Holds a placement, made by [ObjectFactory]. */
class PlacementHolder

/** The shared empty value [SharedNullSupplier] hands out. */
object EmptyObject

/** The fetch side handed to [UiFactory]. */
class FetchController

/** The UI part [UiFactory] makes. */
class UiComponent

/** An ad's view, made by [ViewFactory]. */
class AdView2(context: Context) : FrameLayout(context)

/** An ad provider, made by [ViewModelFactory]. */
class AdProvider

/** The session source [SessionFactory] makes. */
class SessionSourceImpl : AdSessionSource

/** Sends a JSON message; [sendJsonAction] wraps one send into an action. */
fun interface JsonSender {
    fun send(json: org.json.JSONObject)
}
