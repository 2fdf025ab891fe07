package com.ixtenix.felis.navigation.impl

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.navigation.NavigationResultCreator

/**
 * The result a destination hands back to the one that navigated to it for a result.
 */
class NavigationResult(val resultCode: Int, val data: Bundle?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(resultCode)
        parcel.writeBundle(data)
    }

    companion object {
        @JvmField
        val CREATOR = NavigationResultCreator()
    }
}
