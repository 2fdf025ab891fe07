/*
 * Gives every UserState binding a log marker, which UserStateHelper builds anew from the instance
 * on each read.
 */
package com.ixtenix.felis.userstate

import com.ixtenix.engine.userstate.UserStateBinding
import intern.AppLogger as LogMarker
import userstate.UserStateHelper

public interface UserState : UserStateBinding {

    public val marker: LogMarker
        /**
         * Returns the user state marker.
         */
        get() = UserStateHelper.createMarker(this)
}
