/*
 * Store product contract exposing an id, a type, and a subscription flag.
 */
package app.billing;

import com.ixtenix.felis.billing.api.InAppProduct;

public interface Product extends InAppProduct {

    boolean isSubscription();

    String getId();

    InAppProduct.InAppProductType getType();
}
