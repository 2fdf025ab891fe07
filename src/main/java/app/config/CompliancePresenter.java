/*
 * Consent presenter loadable as a ServiceLoaderItem. It is initialized with a Context and
 * InitConfig and can be given a ComplianceConfig. It collects preferences or shows dialogs for an
 * Activity and notifies the ConsentListeners added to it. It also exposes the data store, the
 * checker, the region and whether consent is required.
 */
package app.config;

import app.dialog.DialogRequest;

import compliance.ComplianceConfig;

import com.ixtenix.compliance.api.data.ComplianceDataStore;

import com.ixtenix.engine.compliance.ComplianceBinding;
import serviceloader.ServiceLoaderItem;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

public interface CompliancePresenter extends ServiceLoaderItem, ComplianceBinding {
    void initialize(Context context, InitConfig credentials);

    void setConfig(ComplianceConfig appOpen);

    void setConsentListener(ConsentListener listener);

    void removeConsentListener(ConsentListener listener);

    boolean isReady();

    /**
     * ComplianceDefaults.collectPreferencesDefaults calls this with "all" when the screen argument
     * is omitted.
     */
    void collectPreferences(Activity activity, String screen);

    void showDialog(FragmentActivity player, DialogRequest adScope);

    ComplianceDataStore getDataStore();

    /**
     * Returns the checker used for compliance checks.
     */
    ComplianceChecker getComplianceChecker();

    boolean isConsentRequired();

    void showConsentDialog(Activity restore);

    String getRegion();

    void setPrivacyLevel(int level);
}
