/*
 * Contract for anything that can report a PurchasePrice through a single getter.
 */
package app.billing;

public interface PriceProvider {

    PurchasePrice getPurchasePrice();
}
