package userstate

import com.ixtenix.felis.userstate.UserState
import intern.AppLogger
import intern.Interner

/**
 * The log marker of the user state, under the name the other markers use.
 */
object UserStateHelper {
    fun createMarker(state: UserState): AppLogger = Interner.intern("UserState")
}
