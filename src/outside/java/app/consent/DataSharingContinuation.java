/*
 * Resumption frame for ConsentManager.checkDataSharing: it saves the resumed value, flags its
 * state, and re-enters checkDataSharing with itself as the continuation.
 */
package app.consent;

public final class DataSharingContinuation extends hh.c_2 {
    public int index;
    public Object result;
    public int state;
    public final ConsentManager host;

    public DataSharingContinuation(ConsentManager host, hh.c_2 continuation) {
        super(continuation);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // Saved before re-entry so the value is held on the frame that checkDataSharing receives.
        this.result = object;
        // High bit marks that the call resumes after a suspension.
        this.state |= 0x80000000;
        return this.host.checkDataSharing(this);
    }
}
