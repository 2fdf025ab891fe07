/*
 * Recreates a NavigationResult from a parcel: an int result code, then a bundle read with
 * NavigationResult's class loader; this order must match how the result is written.
 */
package app.navigation

import android.os.Parcel
import android.os.Parcelable
import com.ixtenix.felis.navigation.impl.NavigationResult

class NavigationResultCreator : Parcelable.Creator<NavigationResult> {
    override fun createFromParcel(parcel: Parcel): NavigationResult = NavigationResult(
        resultCode = parcel.readInt(),
        data = parcel.readBundle(NavigationResult::class.java.classLoader)
    )

    override fun newArray(size: Int): Array<NavigationResult?> = arrayOfNulls(size)
}
