package app.billing.database;

/**
 * Each constant carries its own short name. Keep those names distinct and unchanged.
 */
public enum VerificationState {

    @nd.n_2(name = "u")
    Unverified,

    @nd.n_2(name = "v")
    Verified,

    @nd.n_2(name = "cN")
    ConsumerNotified;

    private static final ih.a_2 entries = ih.b_2.a(values());
}
