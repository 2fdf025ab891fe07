/*
 * Wraps a Product together with a PreferencesHolder, passing null as the base class's second
 * argument.
 */
package app.billing;

public final class PurchaseProduct extends BaseProduct {

    public final PreferencesHolder callback;

    public PurchaseProduct(Product product, PreferencesHolder callback) {
        super(product, null);
        this.callback = callback;
    }
}
