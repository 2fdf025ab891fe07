/*
 * Wraps a LoadedProduct as a BaseProduct while also keeping a typed reference to it, alongside a
 * PreferencesHolder callback.
 */
package app.billing;

public final class SubscriptionPurchase extends BaseProduct {

    public final LoadedProduct subscription;
    public final PreferencesHolder callback;

    public SubscriptionPurchase(LoadedProduct subscription, PreferencesHolder callback) {
        super(subscription, null);

        this.subscription = subscription;
        this.callback = callback;
    }
}
