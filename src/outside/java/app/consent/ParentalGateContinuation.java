/*
 * Resumption frame for ConsentManager.checkParentalGate: it saves the resumed value, flags its
 * state, and re-enters checkParentalGate with itself. It also carries name, flag, index and count
 * fields.
 */
package app.consent;

public final class ParentalGateContinuation extends hh.c_2 {
    public Object result;
    public int state;
    public final ConsentManager host;
    public String name;
    public boolean flag;
    public int index;
    public int count;

    public ParentalGateContinuation(ConsentManager host, hh.c_2 continuation) {
        super(continuation);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        result = object;
        // High bit marks that the call resumes after a suspension.
        state |= 0x80000000;
        // The frame passes itself, so checkParentalGate receives the stored result and the flagged
        // state.
        return host.checkParentalGate(this);
    }
}
