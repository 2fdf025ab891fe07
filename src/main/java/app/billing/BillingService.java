/*
 * Billing feature contract bound to a Context. It reports availability, initialization and paid
 * status, starts purchases and subscription-center screens, consumes purchases, and forwards
 * activity results and intents. Clients can also register purchase listeners, state toggles and
 * product-list callbacks.
 */
package app.billing;

import feature.Feature;
import com.ixtenix.felis.billing.api.Billing.PurchaseListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

public interface BillingService extends Feature<Context> {

    boolean isAvailable();

    boolean isPaidUser();

    void addListener(PurchaseListener listener);

    void addStateListener(Toggleable toggleable);

    void removeListener(PurchaseListener listener);

    void removeStateListener(Toggleable toggleable);

    /**
     * Unlike startPurchase, this takes a Product plus an offer id and returns a boolean.
     */
    boolean purchaseProduct(Activity activity, Product product, String offerId);

    boolean isSubscriptionCenterAvailable();

    void showSubscriptionCenter(FragmentActivity activity);

    void startPurchase(Activity activity, String productId);

    void addProductCallback(ProductListCallback callback);

    void removeProductCallback(ProductListCallback callback);

    void consumePurchase(Product product);

    void handleIntent(Intent intent);

    void onProductsUpdated(@SuppressWarnings("rawtypes") List products);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean isInitialized();
}
