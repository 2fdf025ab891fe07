/*
 * Callback that receives the loaded products as a raw, untyped list.
 */
package app.billing;

import java.util.List;

public interface ProductListCallback {

    @SuppressWarnings("rawtypes")
    void onProductsLoaded(List products);
}
