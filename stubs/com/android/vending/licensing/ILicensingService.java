// Stand-in for the Play Store licensing service's interface (its AIDL, from the licensing
// library), which no registry serves.
package com.android.vending.licensing;

import android.os.IInterface;
import android.os.RemoteException;

public interface ILicensingService extends IInterface {
    void checkLicense(long nonce, String packageName, ILicenseResultListener listener) throws RemoteException;
}
