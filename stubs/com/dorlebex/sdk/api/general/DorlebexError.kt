// Stand-in for the Dorlebex ad SDK's error type (com.dorlebex.sdk.api.general), which no registry
// serves: a code and a message.
package com.dorlebex.sdk.api.general

class DorlebexError(val code: Int, val message: String?) {
    companion object {
        const val NO_FILL = 204
    }
}
