/*
 * Resumption frame for RegulationManager.applyConsent: it saves the resumed value, flags its
 * state, and re-enters applyConsent.
 */
package app.regulation;

public final class RegulationContinuation extends hh.c_2 {
    public Object result;
    public int state;
    public final RegulationManager host;

    public RegulationContinuation(RegulationManager host, hh.c_2 continuation) {
        super(continuation);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // High bit marks that the call resumes after a suspension.
        this.state |= 0x80000000;
        // Re-enters with null, false and null, passing this frame as the continuation.
        return host.applyConsent(null, false, null, this);
    }
}
