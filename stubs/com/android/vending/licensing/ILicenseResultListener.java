// Stand-in for the licensing service's answer callback (its AIDL, from the licensing library),
// which no registry serves.
package com.android.vending.licensing;

import android.os.RemoteException;

public interface ILicenseResultListener {
    void verifyLicense(int responseCode, String signedData, String signature) throws RemoteException;
}
