/*
 * Holds one shared LazyPlacementSupplier, created once at class initialisation.
 */
package app.providers;

public abstract class LazyPlacementSupplierHolder {
   public static final LazyPlacementSupplier instance = new LazyPlacementSupplier(null);
}
