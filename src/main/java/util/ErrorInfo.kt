package util

import android.os.Bundle

// Overwrites any ERROR_CODE and ERROR_MESSAGE entries already in the bundle.
fun Bundle.putErrorInfo(serverErrorCode: String?, serverErrorMessage: String) {
    with(this) {
        putString("ERROR_CODE", serverErrorCode)
        putString("ERROR_MESSAGE", serverErrorMessage)
    }
}
