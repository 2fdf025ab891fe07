package inmobiutils

/**
 * The account key the InMobi SDK last finished starting with; null until a start succeeds.
 */
object InmobiInitState {
    var initializedKey: String? = null
}
