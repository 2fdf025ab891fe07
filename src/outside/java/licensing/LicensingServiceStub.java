/*
 * Abstract Binder implementing ILicensingService; checkLicenseCode holds 0.
 */
package licensing;

import android.os.Binder;

import com.android.vending.licensing.ILicensingService;

public abstract class LicensingServiceStub extends Binder implements ILicensingService {
	public static final int checkLicenseCode = 0;
}
