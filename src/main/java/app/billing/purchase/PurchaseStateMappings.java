/*
 * Precomputed table that maps each PurchaseState ordinal to a switch case number from 1 to 5, so a
 * switch over the enum can index a plain int array.
 */
package app.billing.purchase;

import app.billing.database.PurchaseState;

public abstract class PurchaseStateMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[PurchaseState.values().length];
        // Each store is guarded, so a constant that is missing from the enum at run time leaves
        // its slot at 0 instead of failing class initialization.
        try {
            mapping[PurchaseState.BuyPending.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PurchaseState.BuyCompleted.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PurchaseState.ConfirmedByConsumer.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PurchaseState.ConfirmedOnStore.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PurchaseState.Expired.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
