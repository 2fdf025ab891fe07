/*
 * Lists the purchase states; Moshi writes and reads each one under the short JSON name in its
 * @Json annotation, and entries wraps values().
 */
package app.billing.database;

public enum PurchaseState {

    @com.squareup.moshi.Json(name = "e")
    Expired,

    @com.squareup.moshi.Json(name = "bP")
    BuyPending,

    @com.squareup.moshi.Json(name = "bC")
    BuyCompleted,

    @com.squareup.moshi.Json(name = "cBC")
    ConfirmedByConsumer,

    @com.squareup.moshi.Json(name = "cOS")
    ConfirmedOnStore;

    private static final kotlin.enums.EnumEntries<PurchaseState> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
