/*
 * Supplier that reads from the manager's context resources: kind 0 returns a boolean resource, and
 * any other kind returns a string resource, each by a fixed id.
 */
package app.consent;

public final class ResourceGetter implements qh.a_2 {
    public final ConsentManager host;
    public final int kind;

    public ResourceGetter(ConsentManager consentManager, int n) {
        kind = n;
        host = consentManager;
    }

    @Override
    public final Object invoke() {
        // Only 0 is tested, so every non-zero kind, including negative values, reads the string.
        switch (this.kind) {
            default: {
                return host.getContext().getResources().getString(2132017412);
            }
            case 0: {
                return host.getContext().getResources().getBoolean(2131034139);
            }
        }
    }
}
