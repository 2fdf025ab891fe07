// Stand-in for the BidMachine SDK's error type (io.bidmachine.utils), which no registry serves.
package io.bidmachine.utils

class BMError(val code: Int, val message: String) {
    companion object {
        @JvmField
        val NoFill = BMError(103, "No fill")
    }
}
