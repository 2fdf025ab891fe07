/*
 * Observer that routes each change by kind. Kind 0 notifies an O7AdsNavidad when an Ads config
 * arrives; every other kind passes the value to a BillingStateObserver.
 */
package navidad.ads;

import androidx.lifecycle.Observer;

import billing.BillingStateObserver;

import com.ixtenix.felis.core.config.domain.Ads;
import com.ixtenix.inventory.navidad.O7AdsNavidad;

public final class ObserverAdapter implements Observer {
    public final int kind;
    public final Object target;

    /**
     * The argument order is target first, then kind.
     */
    public ObserverAdapter(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(final Object o) {
        switch (kind) {
            default: {
                ((BillingStateObserver)target).update(o);
                return;
            }
            case 0: {
                // A null config is ignored; a non-null value that is not an Ads throws
                // ClassCastException at this cast.
                if ((Ads)o != null) {
                    ((O7AdsNavidad)target).appConfigUpdated$o7_inventory_navidad_release();
                }
                return;
            }
        }
    }
}
