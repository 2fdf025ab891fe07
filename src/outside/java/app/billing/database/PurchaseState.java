package app.billing.database;

/**
 * Each constant carries its own short name. Keep those names distinct and unchanged.
 */
public enum PurchaseState {

    @nd.n_2(name = "e")
    Expired,

    @nd.n_2(name = "bP")
    BuyPending,

    @nd.n_2(name = "bC")
    BuyCompleted,

    @nd.n_2(name = "cBC")
    ConfirmedByConsumer,

    @nd.n_2(name = "cOS")
    ConfirmedOnStore;

    private static final ih.a_2 entries = ih.b_2.a(values());
}
