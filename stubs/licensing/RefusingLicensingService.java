// Stand-in for the licence server (the Play Store's licensing service), which can't be reached
// here: it answers every check as not licensed, with no signed data.
package licensing;

import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.licensing.ILicenseResultListener;

public final class RefusingLicensingService extends LicensingServiceStub {
    public static final int NOT_LICENSED = 0x1;

    @Override
    public void checkLicense(long nonce, String packageName, ILicenseResultListener listener) throws RemoteException {
        listener.verifyLicense(NOT_LICENSED, null, null);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
