/*
 * Subtype of Product that declares no members of its own.
 */
package app.billing;

public interface StoreProduct extends Product {
}
