package com.ixtenix.felis

import installhandler.InstallHandlerImpl

/**
 * Makes the inline install handler of [activity] when it has none yet.
 */
class InstallHandlerFactory(private val activity: MainActivity) : () -> InstallHandlerImpl {
    override fun invoke(): InstallHandlerImpl = InstallHandlerImpl(activity)
}
